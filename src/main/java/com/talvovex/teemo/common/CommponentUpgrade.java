/*
 * Defines 32 upgrade entries, IDs 0 to 31, each with a unit count, a required flag, a children
 * flag and zero or more texture regions taken from ResourceManager. Three nested enums key extra
 * data by the same IDs: Description holds a title and text from S.UPGRADES, ComponentChildren
 * lists the IDs that follow each entry, and ComponentParrentOfChildren lists the IDs each entry
 * follows. The outer constructor resolves all three with a linear ID search once, so the public
 * getters only return cached references. Every ID from 0 to 31 appears in each nested enum, so
 * none of these lookups returns null for the constants shown.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public enum CommponentUpgrade {
    /**
     * ID_0 passes no textures, so its getParent returns an empty array, not null. The
     * ResourceManager arrays must be filled before this enum is first used, because these
     * arguments are read once while the class initializes.
     */
    ID_0(0, 1, false, true),
    ID_1(1, 1, false, true, ResourceManager.upgrade_begin[0]),
    ID_2(2, 1, false, true, ResourceManager.upgrade_begin[1]),
    ID_3(3, 1, false, true, ResourceManager.upgrade_begin[2]),
    ID_4(4, 1, false, true, ResourceManager.upgrade_in[0]),

    ID_5(5, 1, false, true, ResourceManager.upgrade_in[1]),

    ID_6(6, 1, false, true, ResourceManager.upgrade_in[2]),

    ID_7(7, 1, false, true, ResourceManager.upgrade_in[3]),

    /**
     * ID_8, ID_13 and ID_18 reuse upgrade_begin[2], the same region ID_3 uses.
     */
    ID_8(8, 1, false, true, ResourceManager.upgrade_begin[2]),

    ID_9(9, 1, false, true, ResourceManager.upgrade_in[5]),

    ID_10(10, 1, false, true, ResourceManager.upgrade_in[6]),

    ID_11(11, 1, false, true, ResourceManager.upgrade_in[7]),

    ID_12(12, 1, false, true, ResourceManager.upgrade_in[8]),

    ID_13(13, 1, false, true, ResourceManager.upgrade_begin[2]),

    ID_14(14, 1, false, true, ResourceManager.upgrade_in[10]),

    ID_15(15, 1, false, true, ResourceManager.upgrade_in[11]),

    ID_16(16, 1, false, true, ResourceManager.upgrade_in[12]),

    ID_17(17, 1, false, true, ResourceManager.upgrade_in[13]),

    ID_18(18, 1, false, true, ResourceManager.upgrade_begin[2]),

    ID_19(19, 1, false, true, ResourceManager.upgrade_in[15]),

    ID_20(20, 1, false, true, ResourceManager.upgrade_in[16]),

    ID_21(21, 1, false, true, ResourceManager.upgrade_in[17]),

    ID_22(22, 1, false, true, ResourceManager.upgrade_in[18]),

    /**
     * ID_23, ID_26 and ID_29 pass two regions each; these are also the three IDs that list two
     * parents in ComponentParrentOfChildren.
     */
    ID_23(23, 1, false, true, ResourceManager.upgrade_in[4], ResourceManager.upgrade_in[9]),

    ID_24(24, 1, false, true, ResourceManager.upgrade_out[1]),

    ID_25(25, 1, false, true, ResourceManager.upgrade_out[2]),

    ID_26(26, 1, false, true, ResourceManager.upgrade_in[14], ResourceManager.upgrade_in[19]),

    ID_27(27, 1, false, true, ResourceManager.upgrade_out[3]),

    ID_28(28, 1, false, true, ResourceManager.upgrade_out[4]),

    /**
     * ID_29 is the only constant whose required flag is true.
     */
    ID_29(29, 1, true, true, ResourceManager.upgrade_out[2], ResourceManager.upgrade_out[5]),

    ID_30(30, 1, false, true, ResourceManager.upgrade_in[0]),

    ID_31(31, 1, false, true, ResourceManager.upgrade_in[1]);

    /**
     * The varargs array from the constructor, which getParent returns as is, so every caller
     * shares the same array.
     */
    private TextureRegion[] ParentTexture;

    private int ID = -1;
    private int Units = 1;
    private boolean required = false;
    private boolean pChildren = false;
    private Description mDescription = null;
    private ComponentChildren componentChildrent = null;
    private ComponentParrentOfChildren pParrentOfChildren = null;

    /**
     * The lookups run inside each constant's constructor. This works because the nested enums
     * initialize on their own and hold only ints or strings from S, never references back to this
     * enum.
     */
    private CommponentUpgrade(int id, int unit, boolean required, boolean children, TextureRegion... parent) {
        this.ID = id;
        this.Units = unit;
        this.required = required;
        this.pChildren = children;
        this.ParentTexture = parent;

        mDescription = getComponentDes();
        componentChildrent = getComponentChildrents();
        pParrentOfChildren = getComponentParrentOfChildrents();
    }

    public int getID() {
        return ID;
    }

    public TextureRegion[] getParent() {
        return ParentTexture;
    }

    public int getUnit() {
        return Units;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean haveChildren() {
        return pChildren;
    }

    public Description getComponentDescription() {
        return mDescription;
    }

    /**
     * Returns the first Description whose ID equals this constant's ID, or null when none matches.
     * The scan is linear but runs once per constant.
     */
    protected Description getComponentDes() {
        Description[] entries = Description.values();
        for (int i = 0; i < entries.length; i++) {
            if (getID() == entries[i].getID()) {
                return entries[i];
            }
        }
        return null;
    }

    public ComponentChildren getComponentChildrent() {
        return componentChildrent;
    }

    /**
     * Matches on the parent-ID field of ComponentChildren, so the entry found lists the IDs
     * reached from this one.
     */
    protected ComponentChildren getComponentChildrents() {
        ComponentChildren[] entries = ComponentChildren.values();
        for (int i = 0; i < entries.length; i++) {
            if (getID() == entries[i].getIDParrent()) {
                return entries[i];
            }
        }
        return null;
    }

    public ComponentParrentOfChildren getComponentParrentOfChildrent() {
        return pParrentOfChildren;
    }

    protected ComponentParrentOfChildren getComponentParrentOfChildrents() {
        ComponentParrentOfChildren[] entries = ComponentParrentOfChildren.values();
        for (int i = 0; i < entries.length; i++) {
            if (getID() == entries[i].getID()) {
                return entries[i];
            }
        }
        return null;
    }

    /**
     * Forward links: the first argument is an upgrade ID and the rest are the IDs reached from it.
     * ID 2 branches to 3, 8, 13 and 18. Chains 3-7 and 8-12 both lead to 23, and chains 13-17 and
     * 18-22 both lead to 26. Then 23-25 and 26-28 meet at 29, which leads to 30, then 31, then
     * back to 0.
     */
    public enum ComponentChildren {
        CHILDRENT_0(0, 1), CHILDRENT_1(1, 2), CHILDRENT_2(2, 3, 8, 13, 18), CHILDRENT_3(
              3, 4), CHILDRENT_4(4, 5), CHILDRENT_5(5, 6), CHILDRENT_6(6, 7), CHILDRENT_7(
              7, 23), CHILDRENT_8(8, 9), CHILDRENT_9(9, 10), CHILDRENT_10(10,
              11), CHILDRENT_11(11, 12), CHILDRENT_12(12, 23), CHILDRENT_13(13,
              14), CHILDRENT_14(14, 15), CHILDRENT_15(15, 16), CHILDRENT_16(16,
              17), CHILDRENT_17(17, 26), CHILDRENT_18(18, 19), CHILDRENT_19(19,
              20), CHILDRENT_20(20, 21), CHILDRENT_21(21, 22), CHILDRENT_22(22,
              26), CHILDRENT_23(23, 24), CHILDRENT_24(24, 25), CHILDRENT_25(25,
              29), CHILDRENT_26(26, 27), CHILDRENT_27(27, 28), CHILDRENT_28(28,
              29), CHILDRENT_29(29, 30), CHILDRENT_30(30, 31), CHILDRENT_31(31,
              0);

        private int IDPrrent = -1;
        private int[] arrayChildren;

        private ComponentChildren(int idParent, int... idChildrent) {
            this.IDPrrent = idParent;
            this.arrayChildren = idChildrent;
        }

        public int[] getIDChildren() {
            return arrayChildren;
        }

        public int getIDParrent() {
            return IDPrrent;
        }
    }

    /**
     * Backward links, the reverse of ComponentChildren: the first argument is an ID and the rest
     * are the IDs pointing to it. For example, 29 lists 25 and 28, and 2 lists 1. ID 0 lists
     * itself.
     */
    public enum ComponentParrentOfChildren {
        CHILDRENT_0(0, 0), CHILDRENT_1(1, 0), CHILDRENT_2(2, 1), CHILDRENT_3(
              3, 2), CHILDRENT_4(4, 3), CHILDRENT_5(5, 4), CHILDRENT_6(6, 5), CHILDRENT_7(
              7, 6), CHILDRENT_8(8, 2), CHILDRENT_9(9, 8), CHILDRENT_10(10, 9), CHILDRENT_11(
              11, 10), CHILDRENT_12(12, 11), CHILDRENT_13(13, 2), CHILDRENT_14(
              14, 13), CHILDRENT_15(15, 14), CHILDRENT_16(16, 15), CHILDRENT_17(
              17, 16), CHILDRENT_18(18, 2), CHILDRENT_19(19, 18), CHILDRENT_20(
              20, 19), CHILDRENT_21(21, 20), CHILDRENT_22(22, 21), CHILDRENT_23(
              23, 7, 12), CHILDRENT_24(24, 23), CHILDRENT_25(25, 24), CHILDRENT_26(
              26, 17, 22), CHILDRENT_27(27, 26), CHILDRENT_28(28, 27), CHILDRENT_29(
              29, 25, 28), CHILDRENT_30(30, 29), CHILDRENT_31(31, 30);

        private int ID = -1;
        private int[] arrayParrnet;

        private ComponentParrentOfChildren(int id, int... idparent) {
            this.ID = id;
            this.arrayParrnet = idparent;
        }

        public int getID() {
            return ID;
        }

        public int[] getIDParrent() {
            return arrayParrnet;
        }
    }

    /**
     * Text for each upgrade ID. S.UPGRADES must hold at least 32 rows of at least two strings
     * each, with the title at index 0 and the body at index 1, or initializing this enum throws.
     */
    public enum Description {
        DESCRIPTION_0(0), DESCRIPTION_1(1), DESCRIPTION_2(2), DESCRIPTION_3(3), DESCRIPTION_4(
              4), DESCRIPTION_5(5), DESCRIPTION_6(6), DESCRIPTION_7(7), DESCRIPTION_8(
              8), DESCRIPTION_9(9), DESCRIPTION_10(10), DESCRIPTION_11(11), DESCRIPTION_12(
              12), DESCRIPTION_13(13), DESCRIPTION_14(14), DESCRIPTION_15(15), DESCRIPTION_16(
              16), DESCRIPTION_17(17), DESCRIPTION_18(18), DESCRIPTION_19(19), DESCRIPTION_20(
              20), DESCRIPTION_21(21), DESCRIPTION_22(22), DESCRIPTION_23(23), DESCRIPTION_24(
              24), DESCRIPTION_25(25), DESCRIPTION_26(26), DESCRIPTION_27(27), DESCRIPTION_28(
              28), DESCRIPTION_29(29), DESCRIPTION_30(30), DESCRIPTION_31(31);

        private int ID = -1;
        private String mTitle = "";
        private String mDescription = "";

        private Description(int id) {
            this.ID = id;
            this.mTitle = S.UPGRADES[ID][0];
            mDescription = S.UPGRADES[ID][1];
        }

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getDescription() {
            return mDescription;
        }
    }

}
