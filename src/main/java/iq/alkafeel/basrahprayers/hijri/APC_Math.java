package iq.alkafeel.basrahprayers.hijri;

public class APC_Math {

    /**
     * Degree sexagesimal to decimal
     */
    static double Ddd(int degrees, int minutes, double seconds) {
        // If any part is negative, the whole value is negative: Ddd(-1, 30, 0) is -1.5 and Ddd(0,
        // -30, 0) is -0.5.
        return ((degrees < 0 || minutes < 0 || seconds < 0.0d) ? -1 : 1) * (Math.abs(degrees) + (Math.abs(minutes) / 60.0d) + (Math.abs(seconds) / 3600.0d));
    }

    /**
     * Root finding by the Pegasus method between two bounds. success[0] tells
     * whether the requested accuracy was reached within 30 iterations.
     */
    public static double Pegasus(MoonPhases moonPhases, double lower, double upper, double accuracy, boolean[] success) {
        double curr = moonPhases.calculatePhase(lower);
        double next = moonPhases.calculatePhase(upper);
        success[0] = false;
        // The search runs only when the bounds bracket a sign change; otherwise lower comes back
        // unchanged and success[0] stays false.
        if (curr * next < 0.0d) {
            int i = 0;
            while (true) {
                double estimate = upper - (next / ((next - curr) / (upper - lower)));
                double value = moonPhases.calculatePhase(estimate);
                if (value * next <= 0.0d) {
                    lower = upper;
                    curr = next;
                } else {
                    // Scaling the kept endpoint's value stops one bound sticking, as plain regula
                    // falsi can.
                    curr = (curr * next) / (next + value);
                }
                double root;
                if (Math.abs(curr) < Math.abs(value)) {
                    root = lower;
                } else {
                    root = estimate;
                }
                boolean converged = Math.abs(estimate - lower) <= accuracy;
                success[0] = converged;
                i++;
                if (converged || i >= 30) {
                    return root;
                }
                upper = estimate;
                next = value;
            }
        }
        return lower;
    }

    /**
     * Fractional part of a number
     */
    static double Frac(double d) {
        // Uses floor, so negative input gives a result in [0, 1) as well: Frac(-1.25) is 0.75.
        return d - Math.floor(d);
    }
}
