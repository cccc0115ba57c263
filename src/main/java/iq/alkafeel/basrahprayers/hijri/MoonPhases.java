/*
 * Abstract base whose subclasses turn a Julian date into a phase number.
 */
package iq.alkafeel.basrahprayers.hijri;

public abstract class MoonPhases 
{	
	abstract public double calculatePhase( double ajd );
}
