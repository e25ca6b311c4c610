package fax;

import app.fax.FaxItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code fax_record}: one page of faxes, its number, whether more pages follow, the
 * fax and send-fax switches ("ON"/"OFF") and the server's message.
 */
public class FaxListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("fax_list")
    private List<FaxItem> faxList;
    @SerializedName("page_no")
    private int pageNo;
    @SerializedName("has_more_pages")
    private boolean hasMorePages;
    @SerializedName("fax_status")
    private String faxStatus;
    @SerializedName("send_fax_status")
    private String sendFaxStatus;

    public List<FaxItem> getFaxList() {
        return this.faxList;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public boolean hasMorePages() {
        return this.hasMorePages;
    }

    public String getFaxStatus() {
        return this.faxStatus;
    }

    public String getSendFaxStatus() {
        return this.sendFaxStatus;
    }

    public String getMessage() {
        return this.message;
    }
}
