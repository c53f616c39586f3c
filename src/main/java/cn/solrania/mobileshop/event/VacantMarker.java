/*
 * No fields or methods; an instance is identified purely by its type.
 */
package cn.solrania.mobileshop.event;

public class VacantMarker {
}
