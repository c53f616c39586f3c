/*
 * Holds two lists of comment labels, one for products and one for employees, with each item
 * wrapping a single label text.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class CommentLabelModel implements Serializable {

    /**
     * Both lists share one element type, so the list an item sits in is all that separates a
     * product label from an employee label.
     */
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
     * Static nested type, so it needs no enclosing CommentLabelModel instance; its only
     * constructor takes the label text, so no empty label object can be built.
     */
    public static class CommentLabelsEntity implements Serializable {

        private String labelContent;

        public CommentLabelsEntity(String labelContent){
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
