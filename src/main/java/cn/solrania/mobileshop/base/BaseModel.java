/*
 * Empty Serializable base; subclasses gain only the Serializable marker from it.
 */
package cn.solrania.mobileshop.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
