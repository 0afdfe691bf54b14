package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1000; it uses the base class's formulas.
 */
public class BodyCompositionCalculator9 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator9 instance12;

    public static BodyCompositionCalculator9 getInstance(){
        if(instance12 == null){
            instance12 = new BodyCompositionCalculator9();
        }
        return instance12;
    }
}
