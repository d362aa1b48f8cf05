// Stand-in for the 360° rendering library com.asha.vrlib, which is not served: the camera values
// that the player sets and reads. Nothing is rendered from them here.
package com.asha.vrlib;

public class MDDirectorCamUpdate {
    private float nearScale;
    private float eyeZ;
    private float pitch;
    private float yaw;
    private float roll;

    public float getNearScale() {
        return nearScale;
    }

    public MDDirectorCamUpdate setNearScale(float nearScale) {
        this.nearScale = nearScale;
        return this;
    }

    public float getEyeZ() {
        return eyeZ;
    }

    public MDDirectorCamUpdate setEyeZ(float eyeZ) {
        this.eyeZ = eyeZ;
        return this;
    }

    public float getPitch() {
        return pitch;
    }

    public MDDirectorCamUpdate setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public float getYaw() {
        return yaw;
    }

    public MDDirectorCamUpdate setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }

    public float getRoll() {
        return roll;
    }

    public MDDirectorCamUpdate setRoll(float roll) {
        this.roll = roll;
        return this;
    }
}
