package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1003; it uses the base class's formulas.
 */
public class BodyCompositionCalculator8 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator8 instance11;

    public static BodyCompositionCalculator8 getInstance(){
        if(instance11 == null){
            instance11 = new BodyCompositionCalculator8();
        }
        return instance11;
    }
}
