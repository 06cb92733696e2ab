package com.melrania.VitalImagingCentre;

/**
 * One lab where the signed-in user has a role, as listed by the lab list service.
 */
public class LabSelectionDoctorDetails {
    public LabSelectionDoctorDetails(String name, String address, String fid, String userRole) {
        this.LabName = name;
        this.LabAddress = address;
        this.LabFid = fid;
        this.UserRole = userRole;
    }

    private String LabName;
    private String LabAddress;
    private String LabFid;
    private String UserRole;
}
