package iq.alkafeel.basrahprayers.hijri;

public class NewMoon extends MoonPhases {

	EclipticPosition eclipPos = new EclipticPosition();
	
	@Override
	public double calculatePhase(double julianDate) {
		double sunLongitude = EclipticPosition.getMiniSunLongitude(julianDate - 1.5818693436763253e-7);
		
		double[] moon = EclipticPosition.getMiniMoon( julianDate );
		double moonLongitude = moon[0];
		double moonLatitude = moon[1];
		
		// Wraps the longitude difference into [-π, π). For example, 3π/2 becomes -π/2, and zero
		// means equal longitudes.
		return Modulo( moonLongitude - sunLongitude + Math.PI, (2.0 * Math.PI)) - Math.PI;
	}
	
	/**
	 * Modulo Math Function
	 * @param input value to reduce
	 * @param modulus modulus
	 * @return input reduced to the range [0, modulus)
	 */
	private double Modulo( double input, double modulus ){
		return modulus * Frac( input / modulus );
	}
	
	/**
	 * Fractional part of the input
	 * @param input value
	 * @return input minus its floor
	 */
	private double Frac( double input ){
		// Uses floor rather than truncation, so -0.25 gives 0.75.
		return input - Math.floor(input);
	}
}
