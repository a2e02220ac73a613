package app.text;

/**
 * Tag 是一个空洞接口 标识一种标记类型
 */
public interface Tag {
}
