/*
 * Plain holder of three strings, city, spell and first, each with a getter and setter and no
 * logic. Every field is null until set.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class CityModel implements Serializable {

    private String city;
    private String spell;
    private String first;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
