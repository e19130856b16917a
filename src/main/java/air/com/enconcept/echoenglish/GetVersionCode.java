package air.com.enconcept.echoenglish;

public class GetVersionCode 
{
	//print the version code of this extension
	public static void main(String[] args)
	{
		// Prints a fixed string only; no build metadata is read.
		System.out.println("1.5.1");
	}
}
