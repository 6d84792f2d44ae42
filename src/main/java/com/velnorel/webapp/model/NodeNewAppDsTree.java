/*
 * Models one node of a selectable tree whose children are held in an array. Each node carries an
 * int node type, a display text, a selection state and a set of boolean rule flags. Setting the
 * node type also sets a matching type label, and setting the text also overwrites the show string,
 * so each pair stays in step only when changed through those setters. Every instance takes an id
 * from a static counter as it is built. toString and isSameValue use the text only for file,
 * folder and volume nodes, and createTempChildNode installs a one-element placeholder child until
 * the real children are set.
 */
package com.velnorel.webapp.model;

public  class NodeNewAppDsTree {
	
	/**
	 * Next id to hand out; the id field initializer calls generateId for every new instance, so
	 * each construction advances this counter by one.
	 */
	public static int g_nodeId = 1;
	
    /**
     * Values for selState; a new node starts at STATE_SEL.
     */
    public static final int STATE_SEL = 0;
    public static final int STATE_NOT_SEL = 1;
    public static final int STATE_HALF_SEL = 2;
    
    /**
     * TYPE_NODE_NULL marks the placeholder made by the no-argument constructor; TYPE_NODE_INVALID
     * is only the field's starting value, which both constructors overwrite through setNode_type.
     */
    public static final int TYPE_NODE_NULL = -2;
    public static final int TYPE_NODE_INVALID = -1;
    public static final int TYPE_NODE_APPLICATION = 0; ///< application
    public static final int TYPE_NODE_APPLICATION_NODE = 7; ///< application node
    public static final int TYPE_NODE_EXPAND_RULE = 1;  ///< expand rule
    public static final int TYPE_NODE_LOST_RULE = 2;   ///< lost rule.

    public static final int TYPE_NODE_ROOT = 3;
    public static final int TYPE_NODE_COMMON_FOLDER = 4;
    public static final int TYPE_NODE_COMMON_FILE = 5;
    public static final int TYPE_NODE_COMMON_VOLUME = 6;
    public static final int TYPE_NODE_APP_VNODE = -3;
    public static final int TYPE_NODE_SUPER_ROOT = 8;
   
	/**
	 * Builds the placeholder node used by createTempChildNode; its type label becomes "default"
	 * because TYPE_NODE_NULL has no branch in setNode_type.
	 */
	public NodeNewAppDsTree(){
		this.setNode_type(TYPE_NODE_NULL);
		this.setText("tmp node");
	}
	
	/**
	 * The type goes through setNode_type so the label is set too, and the name goes through
	 * setText so the show string matches it.
	 */
	public NodeNewAppDsTree( int type, String name )
	{
		this.setNode_type(type);
		this.setText(name);
	}
	
	private boolean mayRev = false;
    private boolean maySel = true;
    public boolean isMayRev() {
		return mayRev;
	}

	public void setMayRev(boolean mayRev) {
		this.mayRev = mayRev;
	}

	public boolean isMaySel() {
		return maySel;
	}

	public void setMaySel(boolean maySel) {
		this.maySel = maySel;
	}

	public boolean isRuleNode() {
		return isRuleNode;
	}

	public void setRuleNode(boolean isRuleNode) {
		this.isRuleNode = isRuleNode;
	}

	public boolean isVirtual() {
		return isVirtual;
	}

	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public boolean isRecursion() {
		return isRecursion;
	}

	public void setRecursion(boolean isRecursion) {
		this.isRecursion = isRecursion;
	}

	public boolean isInclude() {
		return isInclude;
	}

	public void setInclude(boolean isInclude) {
		this.isInclude = isInclude;
	}

	public boolean isUsePagefile() {
		return isUsePagefile;
	}

	public void setUsePagefile(boolean isUsePagefile) {
		this.isUsePagefile = isUsePagefile;
	}

	public boolean isCheckPoint() {
		return isCheckPoint;
	}

	public void setCheckPoint(boolean isCheckPoint) {
		this.isCheckPoint = isCheckPoint;
	}

	public boolean isNotTargetLock() {
		return isNotTargetLock;
	}

	public void setNotTargetLock(boolean isNotTargetLock) {
		this.isNotTargetLock = isNotTargetLock;
	}

	/**
	 * Same test as the static isFile(int), applied to this node's own type.
	 */
	public boolean isFile()
	{
		if( NodeNewAppDsTree.TYPE_NODE_COMMON_FILE == this.node_type ){
			return true;
		} else {
			return false;
		}
	}
	
	public int getNode_type() {
		return node_type;
	}

	/**
	 * Keeps the label in step with the numeric type: super root, root, folder, file, volume and
	 * app vnode each get their own label, while any other code, e.g. TYPE_NODE_APPLICATION (0) or
	 * TYPE_NODE_EXPAND_RULE (1), gets "default".
	 */
	public void setNode_type(int node_type) {
		this.node_type = node_type;
		String nodeType = "default";
		
		if( NodeNewAppDsTree.TYPE_NODE_SUPER_ROOT == node_type ){
			nodeType = "super root";
		}
		else if( NodeNewAppDsTree.TYPE_NODE_ROOT == node_type ){
			nodeType = "root";
		}
		else if( NodeNewAppDsTree.TYPE_NODE_COMMON_FOLDER == node_type ){
			nodeType = "folder";
		}
		else if( NodeNewAppDsTree.TYPE_NODE_COMMON_FILE == node_type ){
			nodeType = "file";
		}
		else if( NodeNewAppDsTree.TYPE_NODE_COMMON_VOLUME == node_type ){
			nodeType = "volume";
		}
		else if( NodeNewAppDsTree.TYPE_NODE_APP_VNODE == node_type ){
			nodeType = "appRes";
		}

		this.setType(nodeType);
	}

	public int getSelState()
	{
		return selState;
	}
	
	/**
	 * No range check is made, so a value outside STATE_SEL to STATE_HALF_SEL is stored as given.
	 */
	public void setSelState( int state )
	{
		this.selState = state;
	}

	public String getString() {
		return string;
	}

	/**
	 * Writing here leaves text unchanged, so toString, which reads text, does not reflect this
	 * value.
	 */
	public void setString(String string) {
		this.string = string;
	}

	public String getAppStr() {
		return appStr;
	}

	public void setAppStr(String appStr) {
		this.appStr = appStr;
	}

	public String getAppendInfo() {
		return appendInfo;
	}

	public void setAppendInfo(String appendInfo) {
		this.appendInfo = appendInfo;
	}

	public boolean isApp() {
		return isApp;
	}

	public void setApp(boolean isApp) {
		this.isApp = isApp;
	}

	public boolean isLogicExtend() {
		return isLogicExtend;
	}

	public void setLogicExtend(boolean isLogicExtend) {
		this.isLogicExtend = isLogicExtend;
	}

	public boolean isChildLogicExtendRule() {
		return isChildLogicExtendRule;
	}

	public void setChildLogicExtendRule(boolean isChildLogicExtendRule) {
		this.isChildLogicExtendRule = isChildLogicExtendRule;
	}

	private boolean isRuleNode = false; ///< is a rule node?
	private boolean isVirtual = false; ///< is a virtual node?
	/**
	 * Unlike the other flags, recursion and include start as true.
	 */
	private boolean isRecursion = true; ///< is recursion node?
	private boolean isInclude = true; ///< is include?  


	private boolean isUsePagefile = false;  ///< use pagefile?
	private boolean isCheckPoint = false; ///< with checkpoint?
	private boolean isNotTargetLock = false; ///< not lock target?

	private int node_type = NodeNewAppDsTree.TYPE_NODE_INVALID;  ///< node type.
	private int selState = NodeNewAppDsTree.STATE_SEL; ///< select state.

	private String string = null;  ///< node show string.

	private String appStr = null;  ///< used to form string with appdata/userdata/globalDataSet info.
	private String appendInfo = null;  ///< used to form string with extrainfo in appdata/userdata/globalDataSet.

	private boolean isApp = false; ///< is the info exist in app.xml?

	private boolean isLogicExtend = false; ///< is a logic extend node?
	private boolean isChildLogicExtendRule = false; ///< is logic extend rule node?


	/**
	 * Runs for every instance, including temp children, so each construction consumes one counter
	 * value even if setId later replaces it.
	 */
	private int id = generateId();
	
	/**
	 * Both constructors replace this default through setText.
	 */
	private String text = "virtual";
	private String type;
	
	/**
	 * Null until setChildren or createTempChildNode is called; getChildCount treats null as zero
	 * children.
	 */
	private NodeNewAppDsTree[] children;
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * Also overwrites string, so getString returns this text until setString is called again.
	 */
	public void setText(String text) {
		this.text = text;
		
		string = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public NodeNewAppDsTree[] getChildren() {
		return children;
	}

	/**
	 * Stores the caller's array reference, so later edits to that array show up in this node.
	 */
	public void setChildren(NodeNewAppDsTree[] children) {
		this.children = children;
	}

	/**
	 * next node id; wraps back to 1 before reaching Integer.MAX_VALUE.
	 */
	public static int generateId()
	{
		// Resets just before the counter would hand out MAX_VALUE-1: with g_nodeId at MAX_VALUE-2
		// that value is returned, then the next call sees MAX_VALUE-1, resets, returns 1 and
		// leaves 2, so ids cycle from 1 to MAX_VALUE-2.
		if( g_nodeId + 1 == Integer.MAX_VALUE )
		{
			g_nodeId = 1;
		}
		
		return g_nodeId ++;
	}
	
	public static boolean isRootNode( int nodeType )
	{
		return nodeType == TYPE_NODE_ROOT;
	}

	public static boolean isVolume( int node_type )
	{
		if( TYPE_NODE_COMMON_VOLUME == node_type ){
			return true;
		} else {
			return false;
		}
	}
	public static boolean isDir( int node_type )
	{
		if( TYPE_NODE_COMMON_FOLDER == node_type )
		{
			return true;
		}
		else
			return false;
	}
	public static boolean isFile( int node_type )
	{
		if( TYPE_NODE_COMMON_FILE == node_type )
		{
			return true;
		}
		else
			return false;
	}
	public static boolean isSuperRootNode( int node_type )
	{
		return TYPE_NODE_SUPER_ROOT == node_type;
	}
	
	
	/**
	 * create a temp child node for lazy create child nodes.
	 */
	public void createTempChildNode()
	{
		// Replaces any existing children with one TYPE_NODE_NULL placeholder, so getChildCount
		// reports one until the real children are set.
		NodeNewAppDsTree cd[] = new NodeNewAppDsTree[1];
		cd[0] = new NodeNewAppDsTree( );
		setChildren(cd);
	}
	
	/**
	 * Returns the number of child nodes the receiver contains.
	 * 
	 * @return the number of child nodes the receiver contains
	 */
	public int getChildCount() {
		if( null == children )
			return 0;
		return children.length;
	}
	
	/**
	 * No bounds or null check: an index outside 0 to getChildCount()-1, or any index while
	 * children is null, throws.
	 */
	public NodeNewAppDsTree getChildAt( int i )
	{
		return children[i];
	}
	
	public int getNodeType()
	{
		return node_type;
	}

	/**
	 * @param str
	 * @param ignoreCase
	 * @return  true for the same.
	 */
	public boolean isSameValue( String str, boolean ignoreCase )
	{
		// Compares the trimmed display text from toString; for types other than file, folder and
		// volume that text is " ", which trims to empty, while a folder with text " data " matches
		// "data".
		String temp = this.toString();
		temp = temp.trim();
		
	    // temp is already non-null after trim, so this returns false exactly when str is null.
	    if( ((temp==null)^(str==null)) ) {
	    	return false;
	    }
	    if( str !=null )
	    {
	    	if( ignoreCase ){
	    		return temp.equalsIgnoreCase(str);
	    	} else {
	    		return temp.equals(str);
	    	}
	    }
	    return true;
	}
	
	/**
	 * get the node info for show in the tree.
	 */
	public String toString()
	{
		// File, volume and folder nodes show their text; every other type, including root and
		// application nodes, shows a single space.
		if( isFile() ){
			return text;
		} else if( NodeNewAppDsTree.isVolume(node_type) ){
			return text;
		} else if( NodeNewAppDsTree.isDir(node_type) ){
			return text;
		} else {
			return " ";
		}
	}
	
	/**
	 * True only for folders and volumes; files and every other type return false.
	 */
	public boolean isDirectorys()
	{
		switch( node_type )
		{
			case TYPE_NODE_COMMON_FOLDER:
			case TYPE_NODE_COMMON_VOLUME:
				return true;
		}
		return false;
	}
	
	public static boolean isAppVnode( int node_type )
	{
		return TYPE_NODE_APP_VNODE == node_type;
	}
}
