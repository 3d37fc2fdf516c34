package com.valvoza.common.entitys;

/**
 * One kept search (a row of search_history, SearchHistoryEntity names its columns): its id, the
 * words searched and when (milliseconds, as text).
 */
public class SearchHistory {
    private String mId;
    private String mContent;
    private String mCreate;

    public SearchHistory(String id, String content, String create) {
        mId = id;
        mContent = content;
        mCreate = create;
    }

    public String getmId() { return mId; }
    public String getmContent() { return mContent; }
    public String getmCreate() { return mCreate; }
}
