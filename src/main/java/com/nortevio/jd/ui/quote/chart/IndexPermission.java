/*
 * Plain data holder pairing a chart indicator line type with its name and an access flag.
 */
package com.nortevio.jd.ui.quote.chart;

public class IndexPermission {

    /** 指标线类型 */
    public String lineType;
    /** 对应名称 */
    public String indexName;
    /** 是否拥有该功能涉及的权限 */
    public boolean hasIndex;

}
