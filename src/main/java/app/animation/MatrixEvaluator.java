/*
 * Interpolates two Matrix values entry by entry. Both are read into the nine-float arrays, and
 * each end entry is overwritten with start plus fraction times the difference.
 */
package app.animation;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * A {@link TypeEvaluator} for the {@link Matrix} class.
 */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    public final float[] startValues = new float[9];

    public final float[] endValues = new float[9];

    public final Matrix resultMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);

        for(int i = 0; i < 9; i++) {
            final float diff = endValues[i] - startValues[i];
            endValues[i] = startValues[i] + (diff * fraction);
        }

        resultMatrix.setValues(endValues);
        // Every call returns this same Matrix instance, so a caller who keeps a result must copy
        // it before the next evaluate.
        return resultMatrix;
    }
}
