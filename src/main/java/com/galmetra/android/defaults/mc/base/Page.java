/*
 * Mutable holder that is passed to a loader and returned with its rows; the same object carries
 * both the request (page number, size, auto-paging) and the result.
 */
package com.galmetra.android.defaults.mc.base;

import java.util.List;

/** 分页参数与结果：页号从1开始；total 由服务端给出时才有值 */
public class Page<T> {
    private int pageNo = 1;
    /**
     * Default of 10; BaseListViewAdapter treats a page with fewer rows than this as the last one.
     */
    private int pageSize = 10;
    private boolean autoPaging = true;
    private long total;
    private List<T> rows;

    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public boolean isAutoPaging() { return autoPaging; }
    public void setAutoPaging(boolean autoPaging) { this.autoPaging = autoPaging; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public List<T> getRows() { return rows; }
    public void setRows(List<T> rows) { this.rows = rows; }
}
