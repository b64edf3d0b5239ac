/*
 * Tracks a shopper's choice among up to three product options and answers which variants fit it.
 * Construction indexes every variant by each of its option values, one multimap per option. It
 * also preselects each option's first value and records which position holds color and which holds
 * size. Setters change the selection; each query narrows the variants by the other options'
 * selected values, then looks for a match on the option in question. That is how color and size
 * availability and the selected variant are found.
 */
package com.dorlarel.dorlarel.Controller;

import android.support.annotation.NonNull;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedVariant;
import com.dorlarel.dorlarel.Api.Model.Product.Option;
import com.dorlarel.dorlarel.Utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that takes care of any operation related to the product
 * This class will handle the possible options available giving what option the User has selected.
 */
public class ProductController {
    /**
     * Current selection per position, starting at each option's first value; null or empty means
     * nothing is selected there.
     */
    private String mOption1;
    private String mOption2;
    private String mOption3;
    private CustomizedProduct mProduct;

    /**
     * Option value to the variants carrying it, one map per position; a map stays null when the
     * product has fewer options.
     */
    private ListMultimap<String, CustomizedVariant> mOption1Map;
    private ListMultimap<String, CustomizedVariant> mOption2Map;
    private ListMultimap<String, CustomizedVariant> mOption3Map;
    /**
     * 1-based positions of the size and color options, or -1 when the product has no such option.
     */
    private int mSizePosition = -1;
    private int mColorPosition = -1;

    /**
     * Each option of the product must have at least one value, because the first value of each is
     * read as the default selection.
     */
    public ProductController(@NonNull CustomizedProduct product) {
        mProduct = product;
        initHashMap();
        initOptions();
    }

    // In charge of initializing the HashMap to keep track on what value contains which matching option value.
    // for example. We want to know what size is available for "Black" option.
    private void initHashMap() {
        if (mProduct != null) {
            List<Option> options = mProduct.getOptions();
            int optionSize = options.size();
            if (optionSize > 0) {
                mOption1Map = ArrayListMultimap.create();
                mOption1 = options.get(0).getValues().get(0);
                if (optionSize > 1) {
                    mOption2Map = ArrayListMultimap.create();
                    mOption2 = options.get(1).getValues().get(0);
                    if (optionSize > 2) {
                        mOption3Map = ArrayListMultimap.create();
                        mOption3 = options.get(2).getValues().get(0);
                    }
                }
            }

            // A variant whose value for a position is null or empty is left out of that position's
            // map.
            List<CustomizedVariant> variants = mProduct.getCustomizedVariants();
            for (CustomizedVariant variant : variants) {
                String option1 = variant.getOption1();
                String option2 = variant.getOption2();
                String option3 = variant.getOption3();

                if (option1 != null && !option1.isEmpty()) {
                    mOption1Map.put(option1, variant);
                }

                if (option2 != null && !option2.isEmpty()) {
                    mOption2Map.put(option2, variant);
                }

                if (option3 != null && !option3.isEmpty()) {
                    mOption3Map.put(option3, variant);
                }
            }
        }
    }

    /**
     *
     * @return The user's selection for Option 1
     */
    public String getOption1() {
        return mOption1;
    }

    /**
     * Sets the user's selection for Option 1.
     * @param option1
     */
    public void setOption1(String option1) {
        mOption1 = option1;
    }

    /**
     *
     * @return The user's selection for Option 2
     */
    public String getOption2() {
        return mOption2;
    }

    /**
     * Sets the user's selection for Option 2.
     * @param option2
     */
    public void setOption2(String option2) {
        mOption2 = option2;
    }

    /**
     *
     * @return The user's selection for Option 3
     */
    public String getOption3() {
        return mOption3;
    }

    /**
     * Sets the user's selection for Option 3.
     * @param option3
     */
    public void setOption3(String option3) {
        mOption3 = option3;
    }

    // Based on options values (for example for has black and L as it's selection will return all the product variants
    // that comply with that condition.
    private static List<CustomizedVariant> getArray(String option1, String option2, ListMultimap<String, CustomizedVariant> map1, ListMultimap<String, CustomizedVariant> map2) {
        List<CustomizedVariant> array1 = new ArrayList<>();
        List<CustomizedVariant> array2 = new ArrayList<>();

        // Guava's ListMultimap.get returns an empty list, not null, for an unknown value, so an
        // unmatched selection acts like no selection.
        if (option1 != null && !option1.isEmpty() && map1 != null) {
            array1 = map1.get(option1);
        }

        if (option2 != null && !option2.isEmpty() && map2 != null) {
            array2 = map2.get(option2);
        }

        // If option1 "Black" maps to [v1, v2] and option2 is unset, the result is [v1, v2]; if
        // both match, the two lists go through ListUtils.intersection; if the first list is empty,
        // the second is returned unchanged.
        if (!array1.isEmpty()) {
            if (array2.isEmpty()) {
                array2 = array1;
            } else {
                array2 = ListUtils.intersection(array1, array2);
            }
        }

        return array2;
    }

    /**
     * Variants fitting the option 2 and 3 selections, used to test option 1 values; with neither
     * selected, every variant qualifies.
     */
    private List<CustomizedVariant> getOption1Array() {
        if (((mOption2 != null && !mOption2.isEmpty()) || (mOption3 != null && !mOption3.isEmpty()))) {
            return getArray(getOption2(), getOption3(), mOption2Map, mOption3Map);
        }
        return mProduct.getCustomizedVariants();
    }

    private List<CustomizedVariant> getOption2Array() {
        // Options 2 and 3 are each tested against the selections at the other two positions, so a
        // value is judged against what is already chosen elsewhere.
        return getArray(getOption1(), getOption3(), mOption1Map, mOption3Map);
    }

    private List<CustomizedVariant> getOption3Array() {
        return getArray(getOption1(), getOption2(), mOption1Map, mOption2Map);
    }

    /**
     * Gets the variant selected by the User.
     */
    public CustomizedVariant getSelectedVariant() {
        // Falls back to all variants when none fit options 2 and 3, then returns the first whose
        // option 1 equals the selection, or null; mOption1 must be non-null here.
        List<CustomizedVariant> array = getOption1Array();
        if (array.isEmpty()) array = mProduct.getCustomizedVariants();
        for (CustomizedVariant variant : array) {
            if (mOption1.equals(variant.getOption1())) return variant;
        }
        return null;
    }


    private void initOptions() {
        List<Option> options = mProduct.getOptions();
        // Positions are stored 1-based to match getOption1 to getOption3; when two options share a
        // name, the later one wins, and "waist" also counts as size.
        for (int i = 0; i < options.size(); i++) {

            Option option = options.get(i);

            if (option.getName().equalsIgnoreCase("color")) {
                mColorPosition = i + 1;
            }

            if (option.getName().equalsIgnoreCase("waist") || option.getName().equalsIgnoreCase("size")) {
                mSizePosition = i + 1;
            }


        }
    }

    /**
     * Only the first variant, among those fitting the other selections, whose color value matches
     * ignoring case is checked for stock; with no color option, the list is empty and the result
     * is false.
     */
    public boolean isColorAvailable(String color) {
        CustomizedVariant customizedVariant = getVariantFromName(getColorArray(), color, mColorPosition);
        return customizedVariant != null && !customizedVariant.isOutOfStock();
    }

    /**
     * Same check for size; with no size or waist option, the result is false.
     */
    public boolean isSizeAvailable(String size) {
        CustomizedVariant customizedVariant = getVariantFromName(getSizeArray(), size, mSizePosition);

        return customizedVariant != null && !customizedVariant.isOutOfStock();
    }

    private static CustomizedVariant getVariantFromName(List<CustomizedVariant> customizedVariants, String name, int position) {
        for (CustomizedVariant variant : customizedVariants) {
            String optionName = getOptionName(variant, position);
            if (optionName.equalsIgnoreCase(name)) return variant;
        }
        return null;
    }

    /**
     * Positions outside 1 to 3 give an empty string, which matches only an empty name.
     */
    private static String getOptionName(CustomizedVariant variant, int position) {
        String optionName = "";
        switch (position) {
            case 1:
                optionName = variant.getOption1();
                break;
            case 2:
                optionName = variant.getOption2();
                break;
            case 3:

                optionName = variant.getOption3();
                break;
        }

        return optionName;
    }

    private List<CustomizedVariant> getColorArray() {
        return getListForPosition(getColorPosition());
    }

    private List<CustomizedVariant> getSizeArray() {
        return getListForPosition(getSizePosition());
    }

    private int getColorPosition() {
        return mColorPosition;
    }

    private int getSizePosition() {
        return mSizePosition;
    }

    /**
     * Position -1, meaning the option is absent, falls to the default empty list.
     */
    private List<CustomizedVariant> getListForPosition(int position) {
        List<CustomizedVariant> customizedVariants;
        switch (position) {
            case 1:
                customizedVariants = getOption1Array();
                break;
            case 2:
                customizedVariants = getOption2Array();
                break;
            case 3:
                customizedVariants = getOption3Array();
                break;
            default:
                customizedVariants = new ArrayList<>();
        }

        return customizedVariants;
    }

    /**
     * Clears the product reference and the option maps.
     * Should be called when the owner of this controller is destroyed.
     */
    public void onDestroyed() {
        // After this, getSelectedVariant and other calls that reach mProduct throw
        // NullPointerException, because the cleared maps leave only the null product to fall back
        // on.
        mProduct = null;

        if (mOption1Map != null) {
            mOption1Map.clear();
        }

        if (mOption2Map != null) {
            mOption2Map.clear();
        }

        if (mOption3Map != null) {
            mOption3Map.clear();
        }
    }
}
