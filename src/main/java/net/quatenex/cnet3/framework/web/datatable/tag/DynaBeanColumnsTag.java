package net.quatenex.cnet3.framework.web.datatable.tag;

/**
 * 动态列标签，用于生成DynaBean配置的内容
 */
public class DynaBeanColumnsTag extends net.alnelix.vlh.web.tag.DynaBeanColumnsTag {
}
