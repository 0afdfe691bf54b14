package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1016; it uses the base class's formulas.
 */
public class BodyCompositionCalculator7 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator7 instance10;

    public static BodyCompositionCalculator7 getInstance(){
        if(instance10 == null){
            instance10 = new BodyCompositionCalculator7();
        }
        return instance10;
    }
}
