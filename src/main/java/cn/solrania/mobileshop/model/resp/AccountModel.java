/*
 * Account profile holder: identity, names, head image, rank, sex, birthday, label, balance, score
 * and coupon count. Only the phone number can be changed through a setter; the other fields are
 * read-only.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class AccountModel implements Serializable {

    private String account;
    private String tel;
    private String trueName;
    private String nickName;
    private String headImg;
    private String rank;
    private String sex;
    private String birthday;
    private String personLabel;
    /**
     * Balance is kept as a string, while score and couponCount are ints that read 0 when never
     * filled.
     */
    private String balance;
    private int score;
    private int couponCount;

    public String getAccount() {
        return account;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRank() {
        return rank;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPersonLabel() {
        return personLabel;
    }

    public String getBalance() {
        return balance;
    }

    public int getScore() {
        return score;
    }

    public int getCouponCount() {
        return couponCount;
    }
}
