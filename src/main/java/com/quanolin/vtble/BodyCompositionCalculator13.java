package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1007; it uses the base class's formulas.
 */
public class BodyCompositionCalculator13 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator13 instance16;

    public static BodyCompositionCalculator13 getInstance(){
        if(instance16 == null){
            instance16 = new BodyCompositionCalculator13();
        }
        return instance16;
    }
}
