/*
 * Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids.ParticleSystem), a particle
 * renderer which no registry here serves. Plain: keeps its settings and whether it is emitting;
 * draws no particles.
 */
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class ParticleSystem {
    private final ViewGroup parent;
    private boolean emitting;

    public ParticleSystem(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
    }

    /**
     * Setters here drop their values, while Leonids applies them.
     */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle,
                                                      int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setFadeOut(long millis) {
        return this;
    }

    /**
     * Only sets a flag, while Leonids draws and animates particles over the parent.
     */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        emitting = parent != null;
    }

    public void stopEmitting() {
        emitting = false;
    }

    public void cancel() {
        emitting = false;
    }
}
