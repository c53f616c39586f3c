/*
 * Holds two lists of AddressModel, one for usable addresses and one for invalid ones. Each getter
 * returns null if its list was never filled.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class AddressListModel implements Serializable {

    private List<AddressModel> addressList;
    private List<AddressModel> invalidAddressList;

    public List<AddressModel> getAddressList() {
        return addressList;
    }

    public List<AddressModel> getInvalidAddressList() {
        return invalidAddressList;
    }
}
