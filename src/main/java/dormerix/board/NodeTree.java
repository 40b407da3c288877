/*
 * Holds a Node tree, draws it from the root and moves only the current leaves each frame. Leaves
 * that reach their parent detach and set the shared dirty flag, after which advanceAll rebuilds
 * the leaf list with a breadth-first walk.
 */
package dormerix.board;

import java.util.Vector;

public final class NodeTree
{
	static boolean dirty = false;
	Node root;
	private Vector leaves = new Vector();

	NodeTree()
	{

	}

	final void draw()
	{
		if ( root != null )
			root.drawTree();
	}

	final void advanceAll(float dt)
	{
		for ( int i = 0; i < leaves.size(); i++ )
		{
			Node node = (Node)leaves.elementAt(i);
			node.move(dt);
		}

		if ( dirty )
			collectLeaves();
	}

	final void update()
	{
		if ( root != null )
		{
			// Walks only the root's children, so the root's own cell is never cleared.
			for ( int i = 0; i < root.children.size(); i++ )
			{
				Node node = (Node)root.children.elementAt(i);
				node.updateTree();
			}
		}
	}

	final void collectLeaves()
	{
	leaves.removeAllElements();
	if ( root != null )
	{
		Vector vector = new Vector();
		vector.addElement(root);
		do
	 	{
	  if ( vector.isEmpty() )
	  		break;
	   Node node = (Node)vector.elementAt(0);
	   vector.removeElement(node);
	  // A node without a parent is never listed as a leaf, so move is never called on the root.
	  if ( !node.children.isEmpty() ||
	   	   node.parent == null )
		  	for ( int i = 0; i < node.children.size(); i++ )
		  		vector.addElement(node.children.elementAt(i));
	  else
			leaves.addElement(node);
		} while ( true );
		dirty = false;
	}
	}
}
