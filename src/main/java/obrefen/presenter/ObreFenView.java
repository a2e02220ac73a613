/*
 * View contract adding, beyond BaseView, a callback that receives the items to display.
 */
package obrefen.presenter;

import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenItem;

import java.util.List;

import app.mvp.BaseView;

public interface ObreFenView extends BaseView {
    void setItems(List<? extends ObreFenItem> items);
}
