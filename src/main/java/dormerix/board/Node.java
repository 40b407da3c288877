/*
 * Animates a tree of board cells. Each node copies its cell's value and position into its own
 * sprite and, when it has a parent, moves toward the parent at five times the gap per unit of
 * time, covering it in about 0.2 units. A node that reaches its parent on both axes is detached,
 * and NodeTree is marked dirty so leaves get rebuilt. updateTree clears the board cell of a node
 * and of each descendant.
 */
package dormerix.board;

import java.util.Vector;

final class Node
{
	int[] tileCoords;
	private float velX;
	private float velY;
	private Sprite sprite;
	Node parent;
	Vector children;

	Node(int[] coords, Node parentNode)
	{
		tileCoords = coords;
		Tile cell = HexBoard.instance.cellAt(tileCoords);
		float[] cellPos = cell.getPosition();
		sprite = new Sprite();
		sprite.setStep(cell.getStep());
		sprite.position[0] = cellPos[0];
		sprite.position[1] = cellPos[1];
		if ( parentNode != null )
		{
			velX = 5F * (parentNode.sprite.position[0] - cellPos[0]);
			velY = 5F * (parentNode.sprite.position[1] - cellPos[1]);
			parent = parentNode;
		}
		children = new Vector();
	}

	final void drawTree()
	{
		sprite.drawAt(0, 0);
		for ( int i = 0; i < children.size(); i++ )
		{
			Node node = (Node)children.elementAt(i);
			node.drawTree();
		}
	}

	/**
	 * Reads parent without a check, so it may only be called on nodes that have one.
	 */
	final void move(float dt)
	{
		sprite.position[0] += dt * velX;
		sprite.position[1] += dt * velY;
		// The four branches pick the quadrant of motion; a node is detached once it reaches or
		// passes its parent on both axes in that direction, and where velocity is negative the
		// parent must be strictly beyond it.
		if ( velX < 0.0F )
		{
			if ( velY < 0.0F )
			{
				if ( parent.sprite.position[0] > sprite.position[0] &&
					 parent.sprite.position[1] > sprite.position[1] )
					parent.removeChild(this);
			}
			else if ( parent.sprite.position[0] >  sprite.position[0] &&
					  parent.sprite.position[1] <= sprite.position[1] )
					parent.removeChild(this);
		}
		else if ( velY < 0.0F )
		{
			if ( parent.sprite.position[0] <= sprite.position[0] &&
				 parent.sprite.position[1] >  sprite.position[1] )
				parent.removeChild(this);
		}
		else if ( parent.sprite.position[0] <= sprite.position[0] &&
				  parent.sprite.position[1] <= sprite.position[1] )
			parent.removeChild(this);
	}

	private void removeChild(Node child)
	{
		// The flag is set only if the child was actually present, so a repeated removal changes
		// nothing.
		if ( children.removeElement(child) )
			NodeTree.dirty = true;
	}

	final void updateTree()
	{
		HexBoard.instance.cellAt(tileCoords).clear();
		for ( int i = 0; i < children.size(); i++ )
		{
			Node node = (Node)children.elementAt(i);
			node.updateTree();
		}
	}
}
