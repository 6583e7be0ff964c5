/*
 * Draws a circular progress dial. The layers are a rotating sweep-gradient disc, a dial bitmap, a
 * gradient arc whose length follows setProgress, and centred size and unit strings. All geometry
 * is derived from the view size in onSizeChanged, and text positions are recomputed whenever a
 * string or the size changes. One infinite 3-second ValueAnimator drives both the disc rotation
 * and a list of particles that spawn on the edges and move toward the centre, and it invalidates
 * on each update. The animator is cancelled on detach and started again on attach.
 */
package com.gallabex.house.mys.clean.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gallabex.house.mys.clean.R;

import java.util.ArrayList;

public class BoostProgressView extends View {
    private static final String TAG = BoostProgressView.class.getSimpleName();
    /**
     * Current animator value from 0 to 1; onDraw turns it into the disc's rotation angle.
     */
    float animationFraction;
    /**
     * Particles in flight; the list starts with room for 8 and updateParticles caps it at 20.
     */
    ArrayList<Particle> particles;
    private long lastSpawnTime;
    ProgressListener progressListener;
    private int centerX;
    private int centerY;
    private String cacheUnit;
    private Paint strokePaint;
    private Path path;
    private SweepGradient sweepGradient;
    private Paint circlePaint;
    private Paint arcPaint;
    private Bitmap dialBitmap;
    private Paint bitmapPaint;
    private Paint fillPaint;
    private Matrix matrix;
    /**
     * Share of half the smaller view side that is used as the dial radius; it is read only in
     * onSizeChanged.
     */
    private float radiusRate;
    private boolean showSweep;
    /**
     * Arc length in degrees, set by setProgress; 360 is a full ring.
     */
    float sweepAngle;
    RectF arcBounds;
    private Rect innerRect;
    private float gradientInset;
    private int[] gradientColors;
    int frameCount;
    private Paint unitTextPaint;
    private Paint sizeTextPaint;
    private int sizeTextX;
    private int radius;
    private int ringWidth;
    private int segmentCount;
    private int lineWidth;
    String cacheSize;
    private int unitTextX;
    private int unitTextY;
    private int sizeTextY;
    private ValueAnimator animator;

    public BoostProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BoostProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.centerX = 0;
        this.centerY = 0;
        this.radius = 0;
        // Arc stroke width in raw pixels. The arc bounds are inset by half of it, and the disc and
        // inner rectangle by twice it.
        this.ringWidth = 25;
        this.segmentCount = 80;
        this.lineWidth = 5;
        this.cacheSize = "";
        this.cacheUnit = "";
        this.radiusRate = 0.68f;
        this.showSweep = true;
        this.frameCount = 0;
        this.animationFraction = 0.0f;
        this.particles = new ArrayList(8);
        // Negative coordinates keep onDraw from drawing the size text until layoutSizeText has
        // placed it.
        this.sizeTextX = -500;
        this.sizeTextY = -500;
        // 20 dp converted to pixels; it sets where the arc's linear gradient starts and ends.
        this.gradientInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
        this.gradientColors = new int[]{-11605554, 1430836184};
        initPaints(attributeSet, defStyleAttr);
    }

    private void initPaints(AttributeSet attributeSet, int defStyleAttr) {
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
        this.sizeTextPaint = new TextPaint();
        this.sizeTextPaint.setColor(Color.WHITE);
        this.unitTextPaint = new TextPaint();
        this.unitTextPaint.setColor(Color.WHITE);
        this.path = new Path();
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth((float) this.lineWidth);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.arcPaint = new Paint();
        this.arcPaint.setStrokeWidth((float) this.ringWidth);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setStrokeJoin(Paint.Join.ROUND);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.WHITE);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setAntiAlias(true);
        this.matrix = new Matrix();
        // One animator drives every frame: each update stores the fraction, advances the particles
        // and requests a redraw. It is linear, lasts 3000 ms and repeats forever, so the disc
        // turns once every 3 s.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator = ofFloat;
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BoostProgressView.this.animationFraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BoostProgressView.this.updateParticles();
                BoostProgressView.this.invalidate();
            }
        });
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setDuration(3000);
        ofFloat.setRepeatCount(ValueAnimator.INFINITE);
        // The animator is already started here, so onAttachedToWindow only restarts it after
        // onDetachedFromWindow has cancelled it.
        ofFloat.start();
    }

    /**
     * Takes effect only at the next onSizeChanged, because radius is not recomputed here.
     */
    public void setRadiusRate(float radiusRate) {
        this.radiusRate = radiusRate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w / 2;
        this.centerY = h / 2;
        // For example, a 400 x 600 view gives the centre (200, 300) and a radius of min(200, 300)
        // x 0.68 = 136.
        this.radius = (int) (((float) Math.min(this.centerX, this.centerY)) * this.radiusRate);
        // Each of these reads the centre and radius set just above. layoutSizeText must come
        // before layoutUnitText, because the unit's x position uses the size text's width at its
        // new text size.
        buildTickPath();
        initArcBounds();
        initInnerRect();
        initSweepGradient();
        layoutSizeText();
        layoutUnitText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.animator.isStarted()) {
            this.animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
    }

    private void buildTickPath() {
        this.path = new Path();
        // Fraction of the radius at which each tick starts, so every tick spans the outer
        // ringWidth pixels; a radius of 136 gives 111 / 136, about 0.82.
        float innerRatio = ((float) (this.radius - this.ringWidth)) / ((float) this.radius);
        // Integer division: 360 / 80 is 4, so i from 0 to 80 places ticks at 0 to 320 degrees.
        float stepAngle = (float) (360 / this.segmentCount);
        for (int i = 0; i <= this.segmentCount; i++) {
            float cos = ((float) Math.cos((((double) (((float) i) * stepAngle)) * Math.PI) / 180.0d)) * ((float) this.radius);
            float sin = ((float) Math.sin((((double) (stepAngle * ((float) i))) * Math.PI) / 180.0d)) * ((float) this.radius);
            float innerCos = innerRatio * cos;
            float innerSin = innerRatio * sin;
            // Each angle yields two ticks mirrored about the horizontal centre line, one above it
            // and one below. Subtracting the cosine puts angle 0 at the left edge.
            this.path.moveTo(((float) this.centerX) - cos, ((float) this.centerY) - sin);
            this.path.lineTo(((float) this.centerX) - innerCos, ((float) this.centerY) - innerSin);
            this.path.moveTo(((float) this.centerX) - cos, sin + ((float) this.centerY));
            this.path.lineTo(((float) this.centerX) - innerCos, ((float) this.centerY) + innerSin);
        }
        this.path.close();
    }

    private void initArcBounds() {
        this.arcBounds = new RectF();
        this.arcBounds.left = (float) ((this.centerX - this.radius) + (this.ringWidth / 2));
        this.arcBounds.right = (float) ((this.centerX + this.radius) - (this.ringWidth / 2));
        this.arcBounds.top = (float) ((this.centerY - this.radius) + (this.ringWidth / 2));
        this.arcBounds.bottom = (float) ((this.centerY + this.radius) - (this.ringWidth / 2));
    }

    private void initInnerRect() {
        this.innerRect = new Rect();
        // Inset by twice the ring width, which is the same margin the sweep disc in onDraw uses
        // for its radius.
        this.innerRect.left = (this.centerX - this.radius) + (this.ringWidth * 2);
        this.innerRect.right = (this.centerX + this.radius) - (this.ringWidth * 2);
        this.innerRect.top = (this.centerY - this.radius) + (this.ringWidth * 2);
        this.innerRect.bottom = (this.centerY + this.radius) - (this.ringWidth * 2);
    }

    private void initSweepGradient() {
        this.sweepGradient = new SweepGradient((float) this.centerX, (float) this.centerY, 2086399, -14690817);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until onSizeChanged has built the gradient, or whenever showSweep is off.
        if (!(this.sweepGradient == null || !this.showSweep)) {
            // The rotation follows the animator; for example, a fraction of 0.25 turns the
            // gradient 90 degrees about the centre.
            this.matrix.setRotate(this.animationFraction * 360.0f, (float) this.centerX, (float) this.centerY);
            this.sweepGradient.setLocalMatrix(this.matrix);
            this.circlePaint.setShader(this.sweepGradient);
            // A disc radius of radius - 2 x ringWidth keeps the disc inside the arc ring; a radius
            // of 136 gives 86.
            canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) (this.radius - (this.ringWidth * 2)), this.circlePaint);
        }
        // The dial bitmap is centred at its own pixel size and is not scaled to the radius.
        canvas.drawBitmap(this.dialBitmap, (float) (this.centerX - (this.dialBitmap.getWidth() / 2)), (float) (this.centerY - (this.dialBitmap.getHeight() / 2)), this.bitmapPaint);
        // The arc's diagonal gradient is rebuilt on every frame. It runs from gradientInset at the
        // top-left to gradientInset short of the bottom-right corner.
        this.arcPaint.setShader(new LinearGradient(this.gradientInset, this.gradientInset, (float) (getMeasuredWidth() - this.gradientInset), (float) (getMeasuredHeight() - this.gradientInset), this.gradientColors, null, Shader.TileMode.REPEAT));
        // Starts at -90 degrees, which is the top, and sweeps clockwise by sweepAngle.
        canvas.drawArc(this.arcBounds, -90.0f, this.sweepAngle, false, this.arcPaint);
        // A negative x stops the text from being drawn; this covers the initial -500 and text
        // wider than the view.
        if (this.sizeTextX >= 0 && this.cacheSize != null) {
            canvas.drawText(this.cacheSize, (float) this.sizeTextX, (float) this.sizeTextY, this.sizeTextPaint);
        }
        if (this.unitTextX >= 0 && this.cacheUnit != null) {
            canvas.drawText(this.cacheUnit, (float) this.unitTextX, (float) this.unitTextY, this.unitTextPaint);
        }
    }

    /**
     * Only the unit needs a new layout here, since the size text is unchanged.
     */
    public void setCacheUnit(String cacheUnit) {
        this.cacheUnit = cacheUnit;
        layoutUnitText();
    }

    private void layoutUnitText() {
        if (this.radius > 0) {
            // The unit text is a quarter of the radius, half the size text's height (34 px for a
            // radius of 136); 70 px is used until a radius exists.
            this.unitTextPaint.setTextSize((float) ((this.radius * 1) / 4));
        } else {
            this.unitTextPaint.setTextSize(70.0f);
        }
        // Starts where the centred size text ends, half its measured width right of the middle, so
        // the unit reads as a suffix.
        this.unitTextX = (int) (((float) (getWidth() / 2)) + (this.sizeTextPaint.measureText(this.cacheSize) / 2.0f));
        this.unitTextY = (int) ((((float) (getHeight() / 2)) + (this.unitTextPaint.descent() + (this.unitTextPaint.ascent() / 2.0f))) - 0.0f);
        invalidate();
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
        layoutSizeText();
        layoutUnitText();
    }

    public String getText() {
        return this.cacheSize + this.cacheUnit;
    }

    private void layoutSizeText() {
        if (this.radius > 0) {
            // Half the radius, for example 68 px for a radius of 136; 150 px is used until a
            // radius exists.
            this.sizeTextPaint.setTextSize((float) ((this.radius * 2) / 4));
        } else {
            this.sizeTextPaint.setTextSize(150.0f);
        }
        // Centred horizontally by subtracting half the measured text width from the middle of the
        // view.
        this.sizeTextX = (int) (((float) (getWidth() / 2)) - (this.sizeTextPaint.measureText(this.cacheSize) / 2.0f));
        // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline down by
        // about half the glyph height and centres the text vertically.
        this.sizeTextY = (int) ((((float) (getHeight() / 2)) - ((this.sizeTextPaint.descent() + this.sizeTextPaint.ascent()) / 2.0f)) - 0.0f);
        invalidate();
    }

    public void setProgress(int progress) {
        // Maps 0..100 to degrees, so 25 gives 90; the value is not clamped.
        this.sweepAngle = (((float) progress) / 100.0f) * 360.0f;
        invalidate();
    }

    // Spawns a particle at a time-derived point on one of the view's edges.
    private Particle createParticle() {
        // The radius is 100 to 149, taken from the clock's milliseconds modulo 50. x and y stay 0
        // until the first step() derives them from the origin set below.
        Particle particle = new Particle(0.0f, 0.0f, (float) (100 + (System.currentTimeMillis() % 50)));
        // The millisecond count modulo 4 picks the edge: 0 is the top, 1 the right, 2 the bottom
        // and 3 the left.
        if (System.currentTimeMillis() % 4 == 0) {
            particle.originY = 0.0f;
            // Taking the value modulo width + 1 gives a point anywhere from 0 to the full width,
            // inclusive, along that edge.
            particle.originX = (float) (System.currentTimeMillis() % ((long) (getWidth() + 1)));
        } else if (System.currentTimeMillis() % 4 == 1) {
            particle.originX = (float) getWidth();
            particle.originY = (float) (System.currentTimeMillis() % ((long) (getHeight() + 1)));
        } else if (System.currentTimeMillis() % 4 == 2) {
            particle.originY = (float) getHeight();
            particle.originX = (float) (System.currentTimeMillis() % ((long) (getWidth() + 1)));
        } else if (System.currentTimeMillis() % 4 == 3) {
            particle.originX = 0.0f;
            particle.originY = (float) (System.currentTimeMillis() % ((long) (getHeight() + 1)));
        }
        particle.hue = (((int) System.currentTimeMillis()) % 79) + 80 << 16777239;
        return particle;
    }

    private void updateParticles() {
        // An empty list is seeded with one particle 100 px in from the bottom-right corner, which
        // also restarts the spawn timer.
        if (this.particles.size() <= 0) {
            Particle particle = new Particle((float) (getWidth() - 100), (float) (getHeight() - 100), 100.0f);
            this.particles.add(particle);
            this.lastSpawnTime = System.currentTimeMillis();
        }
        // After that, one edge particle is added at most every 300 ms, with up to 20 alive at
        // once.
        if (this.particles.size() < 20 && System.currentTimeMillis() - this.lastSpawnTime > 300) {
            this.particles.add(createParticle());
            this.lastSpawnTime = System.currentTimeMillis();
        }
        int i = 0;
        while (i < this.particles.size()) {
            Particle particle2 = this.particles.get(i);
            // Finished particles are removed in place; the i-- cancels the i++ so the element that
            // shifts into slot i is still checked.
            if (!particle2.step()) {
                this.particles.remove(particle2);
                i--;
            }
            i++;
        }
    }

    public void setOnProgressUpdateListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {

    }

    /**
     * Motion state for one particle. x and y are its current position, originX and originY are
     * where it started, and progress is the share of the path still to travel.
     */
    private class Particle {
        int color;
        int hue;
        float alpha;
        float progress;
        float originY;
        float radius;
        float originX;
        float x;
        float y;

        Particle(float x, float y, float radius) {
            this.color = 16777215;
            this.hue = 0;
            this.x = x;
            this.originX = x;
            this.y = y;
            this.originY = y;
            this.radius = radius;
            // A progress of 1 means the particle is at its origin; step() lowers it toward 0,
            // which is the centre.
            this.progress = 1.0f;
        }

        // Moves the particle toward the centre; returns false once it has arrived.
        boolean step() {
            // Drops by 0.02 per update while positive, so the trip takes about 50 animator
            // updates.
            if (this.progress > 0.0f) {
                this.progress -= 0.02f;
            }
            // Checked before moving, so a particle that has just reached the centre survives one
            // more update and is then removed.
            if (Math.abs(this.x - ((float) BoostProgressView.this.centerX)) < 0.6f && Math.abs(this.y - ((float) BoostProgressView.this.centerY)) < 0.6f) {
                return false;
            }
            // Linear interpolation toward the centre; for example, an origin 300 px left of the
            // centre sits 150 px left at progress 0.5.
            this.x = ((float) BoostProgressView.this.centerX) + ((this.originX - ((float) BoostProgressView.this.centerX)) * this.progress);
            this.y = ((float) BoostProgressView.this.centerY) + ((this.originY - ((float) BoostProgressView.this.centerY)) * this.progress);
            // Fades with progress; for example, a radius of 120 at progress 0.5 gives 60.
            this.alpha = this.radius * this.progress;
            return true;
        }
    }
}
