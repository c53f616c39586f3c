/*
 * Carries share content either as a title and content string or as a share model, with a useModel
 * flag stored alongside.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.model.ShareModel;

/**
 * 分享事件
 */
public class ShareInfo {
    private String title;
    private String content;
    private ShareModel shareModel;
    private boolean useModel;

    public ShareInfo(boolean useModel, String title, String content) {
        this.useModel = useModel;
        this.title = title;
        this.content = content;
    }

    public ShareInfo(boolean useModel, ShareModel shareModel) {
        this.useModel = useModel;
        this.shareModel = shareModel;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the content string from the three-argument constructor; it is null when the model
     * constructor was used.
     */
    public String getImageUrl() {
        return content;
    }

    public ShareModel getShare() {
        return shareModel;
    }
}
