package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1004; it uses the base class's formulas.
 */
public class BodyCompositionCalculator6 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator6 instance9;

    public static BodyCompositionCalculator6 getInstance(){
        if(instance9 == null){
            instance9 = new BodyCompositionCalculator6();
        }
        return instance9;
    }
}
