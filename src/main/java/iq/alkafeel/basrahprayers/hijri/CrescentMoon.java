/*
 * Supplies the function whose zero APC_Math.Pegasus searches: it is positive while the moon lies
 * within 8 degrees of the sun and negative beyond, using the low-precision positions from
 * EclipticPosition.
 */
package iq.alkafeel.basrahprayers.hijri;

public class CrescentMoon extends MoonPhases{
    EclipticPosition eclipPos;

    @Override
    public double calculatePhase(double d) {
        double miniSunLongitude = EclipticPosition.getMiniSunLongitude(d - 1.5818693436763253E-7d);
        double[] miniMoon = EclipticPosition.getMiniMoon(d);
        double longitudeDifference = miniMoon[0] - miniSunLongitude;
        double moonLatitude = miniMoon[1];
        // 8 degrees (in radians) minus the sun-moon separation
        return 0.13962634015954636d - Math.sqrt((longitudeDifference * longitudeDifference) + (moonLatitude * moonLatitude));
    }
}
