/*
 * Declares an empty final class with no members or behaviour.
 */
package iq.alkafeel.basrahprayers.hijri;

public final class Manifest { 
}
