package com.gallabex.house.mys.clean.Particle.system;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.gallabex.house.mys.clean.Particle.animation.ParticleAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Emits copies of a drawable over the activity's content: from a point at a given rate
 * (emit / updateEmitPoint / stopEmitting) or all at once from a view's centre (oneShot).
 * Each particle lives timeToLive ms, moving at a speed (dp per ms) in a direction (degrees,
 * 0 = right, 90 = down) picked from the ranges set, speeding up along its path
 * (acceleration in dp per ms gained each second), drawn at a scale and rotation picked
 * from the ranges, with its alpha set by the animations added.
 */
public class ParticleSystem {
    private final ViewGroup parentView;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final List<ParticleAnimation> animations = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();

    private float minScale = 1f, maxScale = 1f;
    private float minAcceleration, maxAcceleration;
    private float minSpeed, maxSpeed;
    private int minAngle, maxAngle;
    private int minRotation, maxRotation;

    private ParticleField field;
    private TimeAnimator ticker;
    private boolean emitting;
    private int emitX, emitY;
    private int particlesPerSecond;
    private float pending;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.parentView = activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableRes, activity.getTheme());
        this.timeToLive = timeToLive;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    public ParticleSystem setAccelerationRange(float min, float max) {
        minAcceleration = min;
        maxAcceleration = max;
        return this;
    }

    public ParticleSystem addAnimation(ParticleAnimation animation) {
        animations.add(animation);
        return this;
    }

    public ParticleSystem setSpeedAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setRotationRange(int min, int max) {
        minRotation = min;
        maxRotation = max;
        return this;
    }

    public void emit(int x, int y, int perSecond) {
        emitX = x;
        emitY = y;
        particlesPerSecond = perSecond;
        pending = 0;
        emitting = true;
        start();
    }

    public void updateEmitPoint(int x, int y) {
        emitX = x;
        emitY = y;
    }

    public void stopEmitting() {
        emitting = false;
    }

    public void oneShot(View emitter, int count) {
        int[] emitterAt = new int[2];
        int[] parentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        parentView.getLocationInWindow(parentAt);
        float x = emitterAt[0] - parentAt[0] + emitter.getWidth() / 2f;
        float y = emitterAt[1] - parentAt[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < count && particles.size() < maxParticles; i++) {
            particles.add(new Particle(x, y));
        }
        start();
    }

    private void start() {
        if (field == null) {
            field = new ParticleField(parentView.getContext());
            parentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (ticker == null) {
            ticker = new TimeAnimator();
            ticker.setTimeListener(new TimeAnimator.TimeListener() {
                @Override
                public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                    tick(deltaTime);
                }
            });
            ticker.start();
        }
    }

    private void tick(long deltaTime) {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            particle.age += deltaTime;
            if (particle.age >= timeToLive) {
                it.remove();
            }
        }
        if (emitting) {
            pending += particlesPerSecond * deltaTime / 1000f;
            while (pending >= 1 && particles.size() < maxParticles) {
                particles.add(new Particle(emitX, emitY));
                pending--;
            }
            pending -= (int) pending;
        }
        if (!emitting && particles.isEmpty()) {
            finish();
        } else {
            field.invalidate();
        }
    }

    private void finish() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        if (field != null) {
            parentView.removeView(field);
            field = null;
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private class Particle {
        final float x0, y0;
        final float vx, vy;
        final float ax, ay;
        final float scale;
        final float rotation;
        long age;

        Particle(float x, float y) {
            x0 = x;
            y0 = y;
            double angle = Math.toRadians(between(minAngle, maxAngle));
            float speed = between(minSpeed, maxSpeed) * density;
            float acceleration = between(minAcceleration, maxAcceleration) * density / 1000f;
            vx = (float) (speed * Math.cos(angle));
            vy = (float) (speed * Math.sin(angle));
            ax = (float) (acceleration * Math.cos(angle));
            ay = (float) (acceleration * Math.sin(angle));
            scale = between(minScale, maxScale);
            rotation = between(minRotation, maxRotation);
        }

        void draw(Canvas canvas) {
            int alpha = 255;
            for (ParticleAnimation animation : animations) {
                alpha = alpha * animation.alphaAt(age) / 255;
            }
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            canvas.save();
            canvas.translate(x0 + vx * age + ax * age * age / 2, y0 + vy * age + ay * age * age / 2);
            canvas.rotate(rotation);
            canvas.scale(scale, scale);
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private class ParticleField extends View {
        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (ticker != null) {
                ticker.cancel();
                ticker = null;
            }
            particles.clear();
            emitting = false;
            field = null;
        }
    }
}
