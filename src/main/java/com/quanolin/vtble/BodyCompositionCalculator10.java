package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1008; it uses the base class's formulas.
 */
public class BodyCompositionCalculator10 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator10 instance13;

    public static BodyCompositionCalculator10 getInstance(){
        if(instance13 == null){
            instance13 = new BodyCompositionCalculator10();
        }
        return instance13;
    }
}
