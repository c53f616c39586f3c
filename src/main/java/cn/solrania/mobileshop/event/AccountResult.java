/*
 * Pairs a validity flag, fixed by the constructor, with an optional account attached later through
 * setAccount, which returns this for chaining.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.model.resp.AccountModel;

public class AccountResult {
    private AccountModel account;
    private boolean valid;

    public AccountResult(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public AccountResult setAccount(AccountModel account) {
        this.account = account;
        return this;
    }
}
