package app.animation;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

/**
 * {@link Property} to animate the {@link android.widget.ImageView#setImageMatrix(Matrix) ImageView Matrix}
 */
public class ImageMatrixProperty extends Property<ImageView, Matrix> {

    /** Reused to return a copy of the current image matrix */
    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Matrix get(ImageView object) {
        // The same matrix object is refilled on every get. A caller that keeps it must copy it
        // before the next get.
        matrix.set(object.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(ImageView object, Matrix value) {
        object.setImageMatrix(value);
    }
}
