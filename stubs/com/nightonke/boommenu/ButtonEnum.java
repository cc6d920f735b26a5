// Stand-in for the BoomMenu library's button type enum.
package com.nightonke.boommenu;

public enum ButtonEnum { TextInsideCircle }
