/*
 * Groups comment labels into two independent lists, one for products and one for employees, where
 * each entry wraps a single label string.
 */
package cn.solrania.mobileshop.model;

import java.util.List;

public class CommentLabelModel {
    private List<CommentLabelsEntity> productLabels;
    private List<CommentLabelsEntity> employeeLabels;

    public List<CommentLabelsEntity> getProductLabels() {
        return productLabels;
    }

    public void setProductLabels(List<CommentLabelsEntity> productLabels) {
        this.productLabels = productLabels;
    }

    public List<CommentLabelsEntity> getEmployeeLabels() {
        return employeeLabels;
    }

    public void setEmployeeLabels(List<CommentLabelsEntity> employeeLabels) {
        this.employeeLabels = employeeLabels;
    }

    /**
     * Used for both lists. With only a one-argument constructor, every entry is created with its
     * label text, which may still be null.
     */
    public static class CommentLabelsEntity {
        private String labelContent;

        public CommentLabelsEntity(String labelContent) {
            this.labelContent = labelContent;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }
    }
}
