/*
 * Callback that receives a clicked item's data together with its position.
 */
package xmcv.voicelist;

/**
 * Item条目点击监听
 */
public interface ItemClickListener<T> {

     void onItemClick(T data, int position);
}
