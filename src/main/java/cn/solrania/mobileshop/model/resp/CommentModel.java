/*
 * Groups one comment on an employee with a list of per-product comments, each a static nested
 * type. The employee part is read-only. For each product comment only productId, star and content
 * can be changed, so those three are the fields a caller may fill in; status, image, name, amount,
 * label and image list stay read-only.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {

    private EmployeeCommentsEntity employeeComments;
    private List<ProductCommentsEntity> productComments;

    public EmployeeCommentsEntity getEmployeeComments() {
        return employeeComments;
    }

    public List<ProductCommentsEntity> getProductComments() {
        return productComments;
    }

    /**
     * Status, star and content of the employee comment, all strings with getters only.
     */
    public static class EmployeeCommentsEntity implements Serializable {

        private String status;
        private String star;
        private String content;

        public String getStatus() {
            return status;
        }

        public String getStar() {
            return star;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One product's comment. star is a string rather than a number, so a rating set through
     * setStar is stored as text.
     */
    public static class ProductCommentsEntity implements Serializable {

        private int productId;
        private String status;
        private String imageUrl;
        private String name;
        private String amount;
        private String star;
        private String content;
        private String labelContent;
        /**
         * Null when no image list was filled, so code that iterates it must check first.
         */
        private List<String> imageList;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getStatus() {
            return status;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public List<String> getImageList() {
            return imageList;
        }
    }
}
