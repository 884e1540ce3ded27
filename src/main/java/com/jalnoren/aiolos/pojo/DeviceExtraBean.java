/*
 * A Gson-mapped record of device state: environment flags, charging and battery level, screen
 * brightness, three last-modified timestamps, SIM presence, an optional cell record and two
 * permission flags. Every field has a @SerializedName equal to its own name, so the JSON keys stay
 * fixed if a field is renamed. The all-argument constructor fills every field at once, and each
 * field also has a getter and a setter. The nested Cell class groups four network identifiers
 * under the single "cell" key.
 */
package com.jalnoren.aiolos.pojo;

import com.google.gson.annotations.SerializedName;

public class DeviceExtraBean {

    @SerializedName("isRoot")
    private boolean isRoot;

    @SerializedName("isXposedExist")
    private boolean isXposedExist;

    @SerializedName("isInEmulator")
    private boolean isInEmulator;

    @SerializedName("isInVirtual")
    private boolean isInVirtual;

    @SerializedName("isCharging")
    private boolean isCharging;

    @SerializedName("batteryLevel")
    private int batteryLevel;

    @SerializedName("brightness")
    private int brightness;

    @SerializedName("wxLastModified")
    private long wxLastModified;

    @SerializedName("aliLastModified")
    private long aliLastModified;

    @SerializedName("qqLastModified")
    private long qqLastModified;

    @SerializedName("hasSimCard")
    private boolean hasSimCard;

    /**
     * May be null. With Gson's default settings a null field is left out, so the "cell" key is
     * then absent from the JSON rather than written as null.
     */
    @SerializedName("cell")
    private Cell cell;

    /**
     * These two permission flags are package-private, unlike the other fields, so classes in the
     * same package can read or change them directly. Gson still serializes them because it reads
     * fields by reflection whatever their access.
     */
    @SerializedName("hasStoragePermission")
    boolean hasStoragePermission;

    @SerializedName("hasLocationPermission")
    boolean hasLocationPermission;

    /**
     * Several parameters of the same type sit next to each other: five booleans, two ints, three
     * longs. Passing two of them in the wrong order still compiles and silently stores values
     * under the wrong keys.
     */
    public DeviceExtraBean(boolean isRoot, boolean isXposedExist, boolean isInEmulator,
                           boolean isInVirtual, boolean isCharging, int batteryLevel,
                           int brightness, long wxLastModified, long aliLastModified,
                           long qqLastModified, boolean hasSimCard,Cell cell,
                           boolean hasStoragePermission,
                           boolean hasLocationPermission) {
        this.isRoot = isRoot;
        this.isXposedExist = isXposedExist;
        this.isInEmulator = isInEmulator;
        this.isInVirtual = isInVirtual;
        this.isCharging = isCharging;
        this.batteryLevel = batteryLevel;
        this.brightness = brightness;
        this.wxLastModified = wxLastModified;
        this.aliLastModified = aliLastModified;
        this.qqLastModified = qqLastModified;

        this.hasSimCard = hasSimCard;
        this.cell = cell;
        this.hasStoragePermission = hasStoragePermission;
        this.hasLocationPermission = hasLocationPermission;
    }

    public long getAliLastModified() {
        return aliLastModified;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBrightness() {
        return brightness;
    }

    public Cell getCell() {
        return cell;
    }

    public long getQqLastModified() {
        return qqLastModified;
    }

    public long getWxLastModified() {
        return wxLastModified;
    }


    /**
     * The boolean getters keep an "is" prefix even before "has", as in isHasSimCard. Gson ignores
     * accessors, so renaming them would not change the JSON.
     */
    public boolean isCharging() {
        return isCharging;
    }

    public boolean isHasLocationPermission() {
        return hasLocationPermission;
    }

    public boolean isHasSimCard() {
        return hasSimCard;
    }

    public boolean isHasStoragePermission() {
        return hasStoragePermission;
    }

    public boolean isInEmulator() {
        return isInEmulator;
    }

    public boolean isInVirtual() {
        return isInVirtual;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public boolean isXposedExist() {
        return isXposedExist;
    }

    public void setAliLastModified(long aliLastModified) {
        this.aliLastModified = aliLastModified;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setHasLocationPermission(boolean hasLocationPermission) {
        this.hasLocationPermission = hasLocationPermission;
    }


    public void setHasSimCard(boolean hasSimCard) {
        this.hasSimCard = hasSimCard;
    }

    public void setHasStoragePermission(boolean hasStoragePermission) {
        this.hasStoragePermission = hasStoragePermission;
    }

    public void setInEmulator(boolean inEmulator) {
        isInEmulator = inEmulator;
    }

    public void setInVirtual(boolean inVirtual) {
        isInVirtual = inVirtual;
    }

    public void setQqLastModified(long qqLastModified) {
        this.qqLastModified = qqLastModified;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setWxLastModified(long wxLastModified) {
        this.wxLastModified = wxLastModified;
    }

    public void setXposedExist(boolean xposedExist) {
        isXposedExist = xposedExist;
    }

    /**
     * Lists cell before hasSimCard, unlike the field order. Cell does not override toString, so it
     * prints as the default class name and hash, or "null" when unset.
     */
    @Override
    public String toString() {
        return "DeviceExtraBean{" +
                "isRoot=" + isRoot +
                ", isXposedExist=" + isXposedExist +
                ", isInEmulator=" + isInEmulator +
                ", isInVirtual=" + isInVirtual +
                ", isCharging=" + isCharging +
                ", batteryLevel=" + batteryLevel +
                ", brightness=" + brightness +
                ", wxLastModified=" + wxLastModified +
                ", aliLastModified=" + aliLastModified +
                ", qqLastModified=" + qqLastModified +
                ", cell=" + cell +
                ", hasSimCard=" + hasSimCard +
                ", hasStoragePermission=" + hasStoragePermission +
                ", hasLocationPermission=" + hasLocationPermission +
                '}';
    }

    /**
     * Static, so a Cell can be created and deserialized on its own without an enclosing
     * DeviceExtraBean instance.
     */
    public static class Cell{
        /**
         * MCC and MNC are strings, so a value such as "01" keeps its leading zero. LAC and CID are
         * ints.
         */
        @SerializedName("MCC")
        private String MCC;
        @SerializedName("MNC")
        private String MNC;
        @SerializedName("LAC")
        private int LAC;
        @SerializedName("CID")
        private int CID;

        /**
         * The no-argument constructor gives Gson a constructor to use when deserializing. Fields
         * stay null or 0 until they are set.
         */
        public Cell() {

        }

        public Cell(String MCC, String MNC, int LAC, int CID) {
            this.MCC = MCC;
            this.MNC = MNC;
            this.LAC = LAC;
            this.CID = CID;
        }

        public int getCID() {
            return CID;
        }

        public int getLAC() {
            return LAC;
        }

        public String getMCC() {
            return MCC;
        }

        public String getMNC() {
            return MNC;
        }

        public void setCID(int CID) {
            this.CID = CID;
        }

        public void setLAC(int LAC) {
            this.LAC = LAC;
        }

        public void setMCC(String MCC) {
            this.MCC = MCC;
        }

        public void setMNC(String MNC) {
            this.MNC = MNC;
        }
    }

}
