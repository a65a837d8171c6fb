package com.galmetra.android.defaults.anywhere.model.domain;

/**
 * Declares no fields or methods; AnywhereService takes a list of it as its device argument.
 */
public class BeaconDeviceInfo {

}
