package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1001; it uses the base class's formulas.
 */
public class BodyCompositionCalculator4 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator4 instance7;

    public static BodyCompositionCalculator4 getInstance(){
        if(instance7 == null){
            instance7 = new BodyCompositionCalculator4();
        }
        return instance7;
    }
}
