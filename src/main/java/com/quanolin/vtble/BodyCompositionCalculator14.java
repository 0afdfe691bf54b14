package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1005; it uses the base class's formulas.
 */
public class BodyCompositionCalculator14 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator14 instance17;

    public static BodyCompositionCalculator14 getInstance(){
        if(instance17 == null){
            instance17 = new BodyCompositionCalculator14();
        }
        return instance17;
    }
}
