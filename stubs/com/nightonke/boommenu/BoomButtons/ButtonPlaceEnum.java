// Stand-in for the BoomMenu library's button layout enum.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum { SC_9_1 }
