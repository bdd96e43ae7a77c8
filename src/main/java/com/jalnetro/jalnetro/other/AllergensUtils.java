/*
 * Builds the allergen list from string resource ids only; the texts are looked up when they are
 * displayed, so they follow the device language.
 */
package com.jalnetro.jalnetro.other;

import com.jalnetro.jalnetro.R;

import java.util.ArrayList;

/**
 * The 14 allergens that dishes must declare, each with a short line on where it is found.
 */
public class AllergensUtils {

    /**
     * Holds two string resource ids, not texts. The fields are final and the constructor is
     * package-private, so only code in this package creates entries.
     */
    public static class Allergen {
        public final int nameRes;
        public final int infoRes;

        Allergen(int nameRes, int infoRes) {
            this.nameRes = nameRes;
            this.infoRes = infoRes;
        }
    }

    /**
     * Returns a new list on every call, so a caller may sort or trim it without affecting other
     * callers; the entries come in the fixed order below.
     */
    public static ArrayList<Allergen> initAllergensData() {
        ArrayList<Allergen> allergens = new ArrayList<>();
        allergens.add(new Allergen(R.string.allergen_celery, R.string.allergen_celery_info));
        allergens.add(new Allergen(R.string.allergen_gluten, R.string.allergen_gluten_info));
        allergens.add(new Allergen(R.string.allergen_crustaceans, R.string.allergen_crustaceans_info));
        allergens.add(new Allergen(R.string.allergen_eggs, R.string.allergen_eggs_info));
        allergens.add(new Allergen(R.string.allergen_fish, R.string.allergen_fish_info));
        allergens.add(new Allergen(R.string.allergen_lupin, R.string.allergen_lupin_info));
        allergens.add(new Allergen(R.string.allergen_milk, R.string.allergen_milk_info));
        allergens.add(new Allergen(R.string.allergen_molluscs, R.string.allergen_molluscs_info));
        allergens.add(new Allergen(R.string.allergen_mustard, R.string.allergen_mustard_info));
        allergens.add(new Allergen(R.string.allergen_nuts, R.string.allergen_nuts_info));
        allergens.add(new Allergen(R.string.allergen_peanuts, R.string.allergen_peanuts_info));
        allergens.add(new Allergen(R.string.allergen_sesame, R.string.allergen_sesame_info));
        allergens.add(new Allergen(R.string.allergen_soya, R.string.allergen_soya_info));
        allergens.add(new Allergen(R.string.allergen_sulphites, R.string.allergen_sulphites_info));
        return allergens;
    }
}
