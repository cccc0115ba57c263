package iq.alkafeel.basrahprayers.sections
