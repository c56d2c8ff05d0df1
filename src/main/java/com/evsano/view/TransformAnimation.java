/*
 * Lets code set alpha, pivot, rotation, scale, translation and scroll on a view. It does this by
 * installing a zero-length, fill-after Animation whose transformation the framework applies when
 * drawing. One instance per view is kept in a weak-keyed map, and each instance holds its view
 * only weakly. Each pivot, rotation, scale and translation setter records the old on-screen
 * bounds, stores the new value, then invalidates the parent over the union of old and new bounds.
 * applyTransformation rebuilds the matrix from the stored values on each draw.
 */
package com.evsano.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Zero-length animation that applies alpha, pivot, rotation, scale and
 * translation to a view through its transformation matrix.
 */
public final class TransformAnimation extends Animation {

    /**
     * True on API levels below 11; computed once, when the class loads, from the string form of
     * the SDK level.
     */
    public static final boolean preHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < 11; // Honeycomb == 3.0

    private static final WeakHashMap instances = new WeakHashMap();

    private final Camera camera = new Camera();

    /**
     * A cached instance is reused only while it is still the view's current animation. If the
     * view's animation was replaced, a new instance installs itself and starts from default
     * values, dropping earlier settings.
     */
    public static TransformAnimation getOrCreate(final View view) {
        TransformAnimation instance = (TransformAnimation) instances.get(view);

        if (instance == null || instance != view.getAnimation()) {
            instance = new TransformAnimation(view);
            instances.put(view, instance);
        }

        return instance;
    }

    private float alpha = 1;
    private boolean pivotSet;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;

    private float scaleX = 1;
    private float scaleY = 1;
    private float translationX;
    private float translationY;
    private final RectF cachedBounds = new RectF();
    private final RectF scratchRect = new RectF();
    private final Matrix matrix = new Matrix();

    private final WeakReference viewRef;

    private TransformAnimation(final View view) {
        // Zero duration with fill-after makes the animation end at once while still applying its
        // transformation on later draws.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference(view);
    }

    /**
     * Puts rotation about the pivot, then scale about the pivot, then translation, into m. With no
     * pivot set, both axes use the view's centre. Once either pivot setter has run, both stored
     * pivots are used, so an axis that was never set pivots at 0.
     */
    private void computeMatrix(final Matrix m, final View view) {
        final float viewWidth = view.getWidth();
        final float viewHeight = view.getHeight();
        final boolean pivotSet = this.pivotSet;
        final float pivotX = pivotSet ? this.pivotX : viewWidth / 2;
        final float pivotY = pivotSet ? this.pivotY : viewHeight / 2;
        final float rx = rotationX;
        final float ry = rotationY;
        final float rz = rotationZ;
        if (rx != 0 || ry != 0 || rz != 0) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(m);
            camera.restore();
            // Camera rotation is about the origin; translating by minus the pivot before and plus
            // the pivot after moves the centre of rotation to the pivot.
            m.preTranslate(-pivotX, -pivotY);
            m.postTranslate(pivotX, pivotY);
        }

        final float sx = scaleX;
        final float sy = scaleY;
        if (sx != 1 || sy != 1) {
            m.postScale(sx, sy);
            // postScale scales about the origin, so this shift puts the pivot back in place.
            // Example: width 100, pivotX 50 and scaleX 2 span 0 to 200 after scaling; sPX is
            // -(50/100)*(200-100) = -50, giving -50 to 150, centred on 50 again.
            final float sPX = -(pivotX / viewWidth) * ((sx * viewWidth) - viewWidth);
            final float sPY = -(pivotY / viewHeight) * ((sy * viewHeight) - viewHeight);
            m.postTranslate(sPX, sPY);
        }

        m.postTranslate(translationX, translationY);
    }

    /**
     * Fills b with the view's transformed rectangle in parent coordinates: the local bounds are
     * mapped through a freshly reset matrix, then offset by the view's left and top.
     */
    private void computeBounds(final RectF b, final View view) {
        b.set(0, 0, view.getWidth(), view.getHeight());

        final Matrix m = matrix;
        m.reset();
        computeMatrix(m, view);
        m.mapRect(b);

        b.offset(view.getLeft(), view.getTop());

        // The swaps keep left no greater than right and top no greater than bottom, so union and
        // invalidate get an ordered rectangle.
        if (b.right < b.left) {
            final float f = b.right;
            b.right = b.left;
            b.left = f;
        }
        if (b.bottom < b.top) {
            final float f = b.top;
            b.top = b.bottom;
            b.bottom = f;
        }
    }

    /**
     * Must run before a setter changes a value, so that cachedBounds holds where the view was
     * drawn before the change.
     */
    private void captureBounds() {
        final View v = (View) viewRef.get();
        if (v != null) {
            computeBounds(cachedBounds, v);
        }
    }

    public final float getAlpha() {
        return alpha;
    }

    public final float getPivotX() {
        return pivotX;
    }

    public final float getPivotY() {
        return pivotY;
    }

    public final float getRotationX() {
        return rotationX;
    }

    public final float getRotationY() {
        return rotationY;
    }

    public final float getRotationZ() {
        return rotationZ;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final int getScrollX() {
        final View v = (View) viewRef.get();
        return v == null ? 0 : v.getScrollX();
    }

    public final int getScrollY() {
        final View v = (View) viewRef.get();
        return v == null ? 0 : v.getScrollY();
    }

    public final float getTranslationX() {
        return translationX;
    }

    public final float getTranslationY() {
        return translationY;
    }

    /**
     * Only left plus translation, with scale and rotation ignored; returns 0 once the view is
     * gone.
     */
    public final float getVisualLeft() {
        final View v = (View) viewRef.get();
        return v == null ? 0 : ((float) v.getLeft()) + translationX;
    }

    public final float getVisualTop() {
        final View v = (View) viewRef.get();
        return v == null ? 0 : ((float) v.getTop()) + translationY;
    }

    /**
     * Combines the old area from captureBounds with the new one computed here. floor and ceil
     * round outward so partly covered pixels are redrawn; for example, 10.4 to 20.6 becomes 10 to
     * 21.
     */
    private void invalidateUnion() {
        final View view = (View) viewRef.get();
        if (view == null)
            return;

        final View parent = (View) view.getParent();
        if (parent == null)
            return;

        final RectF temp = scratchRect;
        computeBounds(temp, view);
        temp.union(cachedBounds);
        parent.invalidate((int) Math.floor(temp.left), (int) Math.floor(temp.top),
                (int) Math.ceil(temp.right), (int) Math.ceil(temp.bottom));
    }

    /**
     * Alpha does not move the view, so only the view itself is invalidated, not the parent over a
     * union.
     */
    public final void setAlpha(final float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View v = (View) viewRef.get();
            if (v != null) {
                v.invalidate();
            }
        }
    }

    /**
     * interpolatedTime is ignored: the output depends only on the stored values, which is how the
     * setters take effect on the next draw.
     */
    @Override
    protected final void applyTransformation(final float interpolatedTime,
            final Transformation t) {
        final View v = (View) viewRef.get();
        if (v == null)
            return;
        t.setAlpha(alpha);
        computeMatrix(t.getMatrix(), v);
    }

    public final void setPivotX(final float pivotX) {
        // The first call always goes through, even for the current value, because it switches from
        // the centre default to the stored pivots.
        if (!pivotSet || this.pivotX != pivotX) {
            captureBounds();
            pivotSet = true;
            this.pivotX = pivotX;
            invalidateUnion();
        }
    }

    public final void setPivotY(final float pivotY) {
        if (!pivotSet || this.pivotY != pivotY) {
            captureBounds();
            pivotSet = true;
            this.pivotY = pivotY;
            invalidateUnion();
        }
    }

    public final void setRotationX(final float rotationX) {
        if (this.rotationX != rotationX) {
            captureBounds();
            this.rotationX = rotationX;
            invalidateUnion();
        }
    }

    public final void setRotationY(final float rotationY) {
        if (this.rotationY != rotationY) {
            captureBounds();
            this.rotationY = rotationY;
            invalidateUnion();
        }
    }

    public final void setRotationZ(final float rotationZ) {
        if (this.rotationZ != rotationZ) {
            captureBounds();
            this.rotationZ = rotationZ;
            invalidateUnion();
        }
    }

    public final void setScaleX(final float scaleX) {
        if (this.scaleX != scaleX) {
            captureBounds();
            this.scaleX = scaleX;
            invalidateUnion();
        }
    }

    public final void setScaleY(final float scaleY) {
        if (this.scaleY != scaleY) {
            captureBounds();
            this.scaleY = scaleY;
            invalidateUnion();
        }
    }

    public final void setScrollX(final int scrollX) {
        final View v = (View) viewRef.get();
        if (v != null) {
            v.scrollTo(scrollX, v.getScrollY());
        }
    }

    public final void setScrollY(final int scrollY) {
        final View v = (View) viewRef.get();
        if (v != null) {
            v.scrollTo(v.getScrollX(), scrollY);
        }
    }

    public final void setTranslationX(final float translationX) {
        if (this.translationX != translationX) {
            captureBounds();
            this.translationX = translationX;
            invalidateUnion();
        }
    }

    public final void setTranslationY(final float translationY) {
        if (this.translationY != translationY) {
            captureBounds();
            this.translationY = translationY;
            invalidateUnion();
        }
    }

    /**
     * Inverse of getVisualLeft: for a view at left 20, a visual left of 50 sets translationX to
     * 30.
     */
    public final void setVisualLeft(final float visualLeft) {
        final View v = (View) viewRef.get();
        if (v != null) {
            setTranslationX(visualLeft - v.getLeft());
        }
    }

    public final void setVisualTop(final float visualTop) {
        final View v = (View) viewRef.get();
        if (v != null) {
            setTranslationY(visualTop - v.getTop());
        }
    }
}
