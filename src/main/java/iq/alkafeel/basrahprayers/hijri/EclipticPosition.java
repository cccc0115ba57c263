/*
 * Gives low-precision ecliptic positions of the sun and moon in radians for a time t, as used by
 * CrescentMoon. Each mean angle is taken in revolutions, cut to its fraction by APC_Math.Frac and
 * scaled by 2π, and periodic sine terms in arcseconds are added to it.
 */
package iq.alkafeel.basrahprayers.hijri;

public class EclipticPosition {

    /**
     * Low-precision ecliptic longitude of the sun in radians.
     */
    static double getMiniSunLongitude(double t) {
        double anomaly = APC_Math.Frac((t * 99.997361d) + 0.993133d) * 6.283185307179586d;
        // Perturbations in arcseconds are divided by 1296000, the arcseconds in a full circle, to
        // become revolutions before Frac wraps the sum, so the result lies in [0, 2π).
        return APC_Math.Frac((anomaly / 6.283185307179586d) + 0.7859453d + (((Math.sin(anomaly) * 6893.0d) + (Math.sin(anomaly * 2.0d) * 72.0d) + (t * 6191.2d)) / 1296000.0d)) * 6.283185307179586d;
    }

    /**
     * Low-precision ecliptic longitude and latitude of the moon in radians.
     */
    static double[] getMiniMoon(double t) {
        double meanLongitude = APC_Math.Frac((t * 1336.855225d) + 0.606433d);
        double moonAnomaly = APC_Math.Frac((t * 1325.55241d) + 0.374897d) * 6.283185307179586d;
        double sunAnomaly = APC_Math.Frac((t * 99.997361d) + 0.993133d) * 6.283185307179586d;
        double elongation = APC_Math.Frac((t * 1236.853086d) + 0.827361d) * 6.283185307179586d;
        double latitudeArgument = APC_Math.Frac((t * 1342.227825d) + 0.259086d) * 6.283185307179586d;
        double twoElongation = elongation * 2.0d;
        double twoMoonAnomaly = moonAnomaly * 2.0d;
        double twoLatitude = 2.0d * latitudeArgument;
        double anomalySum = moonAnomaly + sunAnomaly;
        // longitude perturbations in arcseconds
        double longitudeTerms = (Math.sin(moonAnomaly) * 22640.0d) - (Math.sin(moonAnomaly - twoElongation) * 4586.0d) + (Math.sin(twoElongation) * 2370.0d)
                + (Math.sin(twoMoonAnomaly) * 769.0d) - (Math.sin(sunAnomaly) * 668.0d)
                - (Math.sin(twoLatitude) * 412.0d) - (Math.sin(twoMoonAnomaly - twoElongation) * 212.0d)
                - (Math.sin(anomalySum - twoElongation) * 206.0d) + (Math.sin(moonAnomaly + twoElongation) * 192.0d) - (Math.sin(sunAnomaly - twoElongation) * 165.0d)
                - (Math.sin(elongation) * 125.0d) - (Math.sin(anomalySum) * 110.0d) + (Math.sin(moonAnomaly - sunAnomaly) * 148.0d) - (Math.sin(twoLatitude - twoElongation) * 55.0d);
        // The latitude argument is shifted by the longitude terms, converted from arcseconds to
        // radians by dividing by 206264.8, the arcseconds in one radian.
        double latitudeArg = ((Math.sin(twoLatitude) * 412.0d) + longitudeTerms + (Math.sin(sunAnomaly) * 541.0d)) / 206264.80624709636d + latitudeArgument;
        double reduced = latitudeArgument - twoElongation;
        double latitudeTerms = (Math.sin(reduced) * -526.0d) + (Math.sin(moonAnomaly + reduced) * 44.0d)
                - (Math.sin(-moonAnomaly + reduced) * 31.0d) - (Math.sin(sunAnomaly + reduced) * 23.0d) + (Math.sin(-sunAnomaly + reduced) * 11.0d)
                - (Math.sin((moonAnomaly * -2.0d) + latitudeArgument) * 25.0d) + (Math.sin(-moonAnomaly + latitudeArgument) * 21.0d);
        // Index 0 is the longitude wrapped into [0, 2π); index 1 is the latitude, which is not
        // wrapped and keeps its sign, negative south of the ecliptic.
        return new double[]{APC_Math.Frac(meanLongitude + (longitudeTerms / 1296000.0d)) * 6.283185307179586d, ((Math.sin(latitudeArg) * 18520.0d) + latitudeTerms) / 206264.80624709636d};
    }
}
