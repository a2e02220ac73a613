/*
 * Binds one report type row, a ConstraintLayout holding a single check box. inflate builds the row
 * unattached, optionally adds it to the parent and binds it; bind alone can wrap a row view
 * created elsewhere.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miririx.voicechanger.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for activity_report_type_item - report type checkbox item
 *
 */
public final class ReportTypeItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CheckBox checkbox;

    public ReportTypeItemBinding(ConstraintLayout root, CheckBox checkbox) {
        this.root = root;
        this.checkbox = checkbox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ReportTypeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the row take layout params from it; it must be non-null when
     * attachToParent is true.
     */
    public static ReportTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_report_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportTypeItemBinding bind(View rootView) {
        // There is only one lookup, so on failure the message always names checkbox.
        int id = R.id.checkbox;
        CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
        if (checkbox != null) {
            // The row root must be a ConstraintLayout for this cast.
            return new ReportTypeItemBinding((ConstraintLayout) rootView, checkbox);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
