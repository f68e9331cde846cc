package com.cmcc.shebao.entity;

/**
@descr：办理指南实体类
        注意：
        1： 该类只用做实体类使用 ，没有其他作用；
        2： 成员变量为 public
        3： 所有字段默认为空字符串
*/
public class GuideGuideObj {
    /**
     * A field that is never filled stays empty, so a missing value looks the same as a blank one.
     */
    public String title = "";//标题
    public String columnName = "";//栏目名称
    public String content = "";//内容
    public String material = "";//所需材料
    public String procedures = "";//办理程序
    public String time_limit = "";//办理时限
    public String fee_charge = "";//收费标准
    public String agency = "";//经办机构    
    public String time = "";//发布时间
}
