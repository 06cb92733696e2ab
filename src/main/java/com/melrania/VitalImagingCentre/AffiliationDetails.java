/*
 * Holds an affiliation name paired with its id, filled either through the two-argument constructor
 * or through the setters.
 */
package com.melrania.VitalImagingCentre;

public class AffiliationDetails {
    public AffiliationDetails (String name, String Id){
        this.AffiliationName = name;
        this.AffiliationId = Id;
    }

    /**
     * This form leaves both fields null until the setters are called.
     */
    public AffiliationDetails() {
    }

    public String getName() {
        return this.AffiliationName;
    }

    public String getId() {
        return this.AffiliationId;

    }
    public void setName(String name){
        this.AffiliationName = name;
    }

    public void setId(String Id){
        this.AffiliationId = Id;
    }

    private String AffiliationName;
    private String AffiliationId;
}
